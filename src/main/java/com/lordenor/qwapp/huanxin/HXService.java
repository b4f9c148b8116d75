/*
 * Drives a customer-service chat on the EaseMob SDK: it registers and logs in a random account,
 * sends text, image, product and order messages to the single toChatUsername, and fills custom
 * goods, topic and daily cards. Login results reach the caller's Handler through msg.arg1. A
 * successful login sets the shared conversation, and every send method appends to it, so sending
 * must wait for LOGIN_SUCCESS. Image picking keeps cameraFile between launching the camera and
 * reading the result. Custom cards come from an ACache keyed by type and id, and are loaded over
 * the network only on a miss.
 */
package com.lordenor.qwapp.huanxin;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.PathUtil;
import com.squareup.picasso.Picasso;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.GoodsDetailEntity;
import com.lordenor.qwapp.entity.OrderListEntity;
import com.lordenor.qwapp.entity.ServiceMessageEntity;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.CommonActivity;
import com.lordenor.qwapp.ui.community.DailyDetailFragment;
import com.lordenor.qwapp.ui.shopping.GoodsHomePageFragment;
import com.lordenor.qwapp.ui.shopping.TopicWebFragment;
import com.lordenor.qwapp.ui.user.OnlineServiceFragment;
import com.lordenor.qwapp.util.UnitUtils;
import com.zsx.network.Lib_HttpRequest;
import com.zsx.network.Lib_HttpResult;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HXService {

    /**
     * Set only by initUserInfo after a successful login; each send method calls addMessage on it.
     */
    private EMConversation conversation;

    private static final String toChatUsername = "quwang";

    private Context context;
    private File cameraFile;
    public HXService(Context context) {
        this.context = context;
        // Holds the cache that handleCustomMessage reads; its load callback writes through its own
        // ACache.get(activity).
        aCache = ACache.get(context);
    }
    /**
     * REGISTER_ERROR and LOGIN_SUCCESS travel in Message.arg1; the two request codes come back in
     * the fragment's onActivityResult.
     */
    public static final int REGISTER_ERROR = 201;
    public static final int LOGIN_SUCCESS = 202;
    public static final int REQUEST_CODE_CAMERA = 203;
    public static final int REQUEST_CODE_LOCAL = 204;
    /**
     * Product links are this prefix plus goods_id plus ".html".
     */
    public static final String QW_GOODS_HOST = "http://www.shop.example/goods-";

    /**
     * Bundle key for the id that each opened detail fragment receives.
     */
    public static final String _EXTRA_String_ID = "extra_id";
    private ACache aCache;
    
    /**
     * Both the account name and the password are fresh values from UnitUtils.getRandomAccount.
     * Registration success leads straight into login, and registration failure posts
     * REGISTER_ERROR.
     */
    public void createAccountAndLogin(final Handler handler) {
        final String randomAccount = UnitUtils.getRandomAccount();
        final String userPwd = UnitUtils.getRandomAccount();

        createAccountToServer(randomAccount, userPwd, new EMCallBack() {
            public void onSuccess() {
                    HXService.this.loginHXServer(randomAccount, userPwd, handler);
            }

            public void onProgress(int progress, String status) {
            }

            public void onError(int errorCode, String message) {
                HXService.this.sendHandlerMsg(REGISTER_ERROR, handler);
            }
        });
    }
    

    /**
     * Registration runs on a new thread, so the callback also runs on that thread rather than the
     * UI thread. A null callback simply drops the result.
     */
    public void createAccountToServer(final String username, final String pwd,final EMCallBack callback) {

        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    EMChatManager.getInstance().createAccountOnServer(username, pwd);

                    if(callback != null){
                        callback.onSuccess();
                    }
                } catch (EaseMobException e) {
                    if(callback != null){
                        callback.onError(e.getErrorCode(), e.getMessage());
                    }
                }

            }
        });
        thread.start();

    }

    /**
     * On success the credentials are stored through HXSDKHelper and the conversation is prepared.
     * On any login error the whole flow restarts with a newly generated account.
     */
    public void loginHXServer(final String randomAccount, final String userPwd, final Handler handler){
        EMChatManager.getInstance().login(randomAccount, userPwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                //保存账号密码
                HXSDKHelper.getInstance().setCurrentUserName(randomAccount);
                HXSDKHelper.getInstance().setCurrentPassword(userPwd);
                // 加载所有会话
                try {
                    EMChatManager.getInstance().loadAllConversations();
                } catch (Exception e) {
                    // The conversation is still taken below, and is made anew when none loaded.
                }

                initUserInfo();
                // LOGIN_SUCCESS is posted once the conversation is set, so the handler can send.
                HXService.this.sendHandlerMsg(LOGIN_SUCCESS, handler);
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                //登录出错时重新注册并登录
                HXService.this.createAccountAndLogin(handler);

            }
        });


    }
    
    public void initUserInfo() {
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
    }
    
    public EMConversation getConversation(){
    	return conversation;
    }
    
    public String getToChatUsername(){
    	return toChatUsername;
    }
    
    /**
     * 向handler发送消息
     * @param result
     * @param handler
     */
    private void sendHandlerMsg(int result, Handler handler){
        // Handler.sendMessage hands the result to the handler's own looper thread, whatever thread
        // calls this.
        Message msg = new Message();
        msg.arg1 = result;
        handler.sendMessage(msg);
    }


    /**
     * 发送商品咨询
     * @param en
     * @param messageAdapter
     * @param productLayout
     */
    public void sendProductAndTxt(GoodsDetailEntity en,
    		final OnlineServiceFragment.MessageAdapter messageAdapter,RelativeLayout productLayout) {
        // A null entity sends nothing and leaves productLayout as it is.
        if (en != null) {
            String productTitle = en.goods_info.goods_name;
            String productPrice = en.goods_info.app_price;
            String productId = en.goods_info.goods_sn;
            String goodsId = en.goods_info.goods_id;
            // For example, goods_id "123" gives QW_GOODS_HOST followed by "123.html".
            StringBuffer stringBuffer = new StringBuffer(QW_GOODS_HOST);
            stringBuffer.append(goodsId).append(".html");
            String productUrl = stringBuffer.toString();
            // 发送文本消息
            EMMessage message = EMMessage
                    .createSendMessage(EMMessage.Type.TXT);
            TextMessageBody txtBody = new TextMessageBody("商品咨询");
            message.addBody(txtBody);
            // The card fields go under "order" inside "msgtype". Any exception while filling them
            // is swallowed, so the message still goes out with whatever fields were already put.
            JSONObject jsonMsgType = new JSONObject();
            try {
                JSONObject jsonOrder = new JSONObject();
                jsonOrder.put("title", "我正在看");
                jsonOrder.put("order_title", "货号：" + productId);
                jsonOrder.put("price", "APP售价：¥" + productPrice);
                jsonOrder.put("desc", productTitle);
                // With an empty gallery the card carries no img_url key.
                if(en.goods_gallery.size()>0){
                    jsonOrder.put("img_url", en.goods_gallery.get(0));
                }
                jsonOrder.put("item_url", productUrl);
                jsonMsgType.put("order", jsonOrder);
            } catch (Exception e) {
            }
            message.setAttribute("msgtype", jsonMsgType);
            message.setAttribute("type", "custom");//发送自定义消息
            message.setAttribute("imageName", "mallImage3.png");
            // 接收消息的username
            message.setReceipt(toChatUsername);
            // 把messgage加到conversation中
            conversation.addMessage(message);
            // The message is added and shown before sending, so it appears at once, whatever the
            // send's outcome.
            messageAdapter.refreshSelectLast();

            doSendMessage(message, messageAdapter);
            productLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 实际发送方法
     * @param message
     */
    public void doSendMessage(EMMessage message, final OnlineServiceFragment.MessageAdapter messageAdapter) {
        // Only success refreshes the list. Errors and progress are ignored, so a failed message
        // stays in the conversation with no further UI update.
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

            @Override
            public void onSuccess() {
                messageAdapter.refresh();
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * 发送图片
     * @param filePath
     * @param isLogin
     * @param messageAdapter
     */
    public void sendPic(String filePath, boolean isLogin, final OnlineServiceFragment.MessageAdapter messageAdapter) {
        // The image file is attached by path without any check here that it exists; callers get
        // the path from getCameraFile or getPicPathByUri.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        ImageMessageBody body = new ImageMessageBody(new File(filePath));
        message.addBody(body);

        // For a logged-in user this attaches the visitor JSON; a guest's message carries none.
        setMessageAttribute(message, isLogin);

        // 接收方username
        message.setReceipt(toChatUsername);
        // 把消息加到conversation中
        conversation.addMessage(message);
        // 通知adapter消息改变
        messageAdapter.refreshSelectLast();
        // 发消息
        doSendMessage(message, messageAdapter);

    }

    /**
     * 发送文本
     * @param body
     * @param isLogin
     * @param messageAdapter
     * @param inputEdt
     */
    public void sendMessage(String body,boolean isLogin,final OnlineServiceFragment.MessageAdapter messageAdapter,EditText inputEdt){
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);

        TextMessageBody txtBody = new TextMessageBody(body);
        // 设置消息body
        message.addBody(txtBody);
        // 设置接收人
        message.setReceipt(toChatUsername);

        setMessageAttribute(message, isLogin);

        // 把messgage加到conversation中
        conversation.addMessage(message);
        // 通知adapter有新消息，更新ui
        messageAdapter.refreshSelectLast();

        // The input box is cleared before the network send starts, so a failed send does not
        // restore the text.
        inputEdt.setText("");
        // 发送消息
        doSendMessage(message, messageAdapter);

    }

    /**
     * 发送订单咨询  文本消息
     * @param order
     * @param isLogin
     * @param messageAdapter
     * @param editText
     */
    public void sendOrderMessage(OrderListEntity.Order order,boolean isLogin,
                                 final OnlineServiceFragment.MessageAdapter messageAdapter,EditText editText){
        // For example, order_sn "2001", status "1" and add_time "t" give
        // "订单号：\n2001\n订单状态：1\n下单时间：t", which is then sent as plain text through sendMessage.
        StringBuffer orderText = new StringBuffer("订单号：\n");
        orderText.append(order.order_sn).append("\n").append("订单状态：")
                .append(order.order_status).append("\n").append("下单时间：")
                .append(order.add_time);
        sendMessage(orderText.toString(), isLogin, messageAdapter,editText);
    }

    /**
     * 设置消息附加属性
     * @param message
     * @param isLogin
     */
    private void setMessageAttribute(EMMessage message, boolean isLogin) {
        // Reads the user from UserManager only when isLogin is true, so guests never touch it.
        if(isLogin){
            UserInfoEntity userInfoEntity = UserManager.getInstance().getUserInfo();
            message.setAttribute("weichat", setWeChatUserInfo(userInfoEntity));
        }
    }

    /**
     * 获取json字符串
     * @param info
     * @return
     */
    private JSONObject setWeChatUserInfo(UserInfoEntity info){
        // trueName and userNickname both take other_name, phone takes user_name, and description
        // takes the rank name. qq, companyName and email are always empty strings. On a
        // JSONException the partly built object is still returned.
        JSONObject weiJson = new JSONObject();
        try{
            JSONObject visitorJson = new JSONObject();
            visitorJson.put("trueName",info.info.other_name);
            visitorJson.put("qq","");
            visitorJson.put("phone",info.info.user_name);
            visitorJson.put("companyName","");
            visitorJson.put("userNickname",info.info.other_name);
            visitorJson.put("description",info.rank_info.rank_name);
            visitorJson.put("email","");
            weiJson.put("visitor",visitorJson);
            weiJson.put("queueName", "shouqian");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return weiJson;
    }


    /**
     * 从图库获取图片
     */
    public void selectPicFromLocal(Fragment fragment) {
        Intent intent;
        // Below KitKat a generic image chooser is opened. From KitKat on, the picker reads the
        // external MediaStore images directly. Either result arrives with REQUEST_CODE_LOCAL.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

        } else {
            intent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        }
        fragment.startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * 拍照获取图片
     */
    public void selectPicFromCamera(Fragment fragment) {
        // Without mounted external storage nothing is launched and cameraFile keeps its previous
        // value.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        // Names the file by the current millisecond and creates its folder so the camera app can
        // write there. The file is remembered for getCameraFile once REQUEST_CODE_CAMERA returns.
        cameraFile = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();

        // FileProvider.getUriForFile needs the "com.lordenor.qwapp.fileprovider" authority and a
        // path it covers; otherwise it throws instead of launching.
        fragment.startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(fragment.getContext(), "com.lordenor.qwapp.fileprovider", cameraFile)),
                REQUEST_CODE_CAMERA);
    }

    public File getCameraFile(){
        return cameraFile;
    }

    /**
     * Uri获取路径
     * @param selectedImage
     * @return
     */
    public String getPicPathByUri(Uri selectedImage,Context context){
        String picPath = "";
        // A content Uri is resolved through MediaStore's DATA column. When the query returns no
        // cursor, the Uri's path is treated as a file path instead.
        Cursor cursor = context.getContentResolver().query(selectedImage, null, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            picPath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            // Returns "" when there is no row or no DATA column, or the column is null or holds the
            // literal text "null".
            if (picPath == null || picPath.equals("null")) {
                return "";
            }
        } else {
            // In this branch, a path whose file does not exist also yields "".
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                return "";

            }
            picPath = file.getAbsolutePath();
        }
        return  picPath;
    }

    public void handleCustomMessage(final int type,final String id,
                                    _BaseFragment fragment,
                                    final OnlineServiceFragment.MessageAdapter.ViewHolder holder,
                                    final FragmentActivity activity){
        // The cache is keyed by type and id, so a hit skips the network load.
        final String key = type + "_" + id;
        // A hit renders right away, with no loading state and no request.
        final Object object = aCache.getAsObject(key);
        if(object != null){
            updateCustomMessage(object, holder, activity);
        }else{
            LoadData<ServiceMessageEntity> messageLoadData = new LoadData<ServiceMessageEntity>(LoadData.Api.客服自定义消息,fragment);
            messageLoadData._setOnLoadingListener(new SimpleLoadListener<ServiceMessageEntity>(){
                @Override
                public void onLoadComplete(LoadData.Api api, Lib_HttpRequest<Object> request, Lib_HttpResult<ServiceMessageEntity> t) {
                    // One response can fill several of these. Each match is cached under the same
                    // key and redrawn, so the last non-null one (topic) is both what is cached and
                    // what is shown.
                    ACache aCache = ACache.get(activity);
                    // Each of the three blocks below is skipped when its object or its id is null.
                    // If none matches, the holder stays in its loading state.
                    ServiceMessageEntity.GoodInfo goodInfo = t.getData().goods_info;
                    if(goodInfo != null && goodInfo.goods_id != null){
                        aCache.put(key, goodInfo);
                        updateCustomMessage(goodInfo, holder, activity);
                    }
                    ServiceMessageEntity.DailyInfo dailyInfo = t.getData().daily_info;
                    if(dailyInfo != null && dailyInfo.daily_id != null){
                        aCache.put(key, dailyInfo);
                        updateCustomMessage(dailyInfo, holder, activity);
                    }
                    ServiceMessageEntity.TopicInfo topicInfo = t.getData().topic_info;
                    if(topicInfo != null && topicInfo.topic_id != null){
                        aCache.put(key, topicInfo);
                        updateCustomMessage(topicInfo, holder, activity);
                    }
                }

                @Override
                public void onLoadError(LoadData.Api api, Lib_HttpRequest<Object> request, Lib_HttpResult<ServiceMessageEntity> t, boolean isApiError, String errorMessage) {
                    // On failure the card area stays in the layout but is hidden, and the empty
                    // text is shown in its place.
                    holder.contentLayout.setVisibility(View.INVISIBLE);
                    holder.emptyTv.setVisibility(View.VISIBLE);
                    holder.sendPg.setVisibility(View.GONE);
                }
            });
            HashMap<String,String> params = new HashMap<String,String>();
            // 1:商品 2:专题 3:日报
            switch (type){
                case 1:
                    params.put("goods_sn",id);
                    break;
                case 2:
                    params.put("topic_id",id);
                    break;
                case 3:
                    params.put("daily_id",id);
                    break;
            }
            messageLoadData._loadData(String.valueOf(type),params);
        }
    }

    public void updateCustomMessage(Object object,OnlineServiceFragment.MessageAdapter.ViewHolder holder,final FragmentActivity activity){
        // Loading and empty states are cleared first. An object of none of the three types
        // therefore shows the content area with whatever text and click listener the holder
        // already had.
        holder.sendPg.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.VISIBLE);
        holder.emptyTv.setVisibility(View.GONE);
        // A goods click opens GoodsHomePageFragment through the activity. Topic and daily clicks
        // below start their fragments through the context given to the constructor.
        if (object instanceof ServiceMessageEntity.GoodInfo){
            final ServiceMessageEntity.GoodInfo goodInfo = (ServiceMessageEntity.GoodInfo)object;
            holder.messageContent.setText(goodInfo.goods_name);
            holder.productPrice.setText("¥"+goodInfo.app_price);
            _displayImageView(activity,goodInfo.img_url,holder.messageImg);
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString(_EXTRA_String_ID, goodInfo.goods_id);
                    startActivityForFragment(GoodsHomePageFragment.class, bundle, activity);
                }
            });
        }else if (object instanceof ServiceMessageEntity.TopicInfo){
            final ServiceMessageEntity.TopicInfo topicInfo = (ServiceMessageEntity.TopicInfo)object;
            holder.messageContent.setText(topicInfo.title);
            _displayImageView(activity,topicInfo.img_url,holder.messageImg);
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString(_EXTRA_String_ID, topicInfo.topic_id);
                    startActivityForFragment(TopicWebFragment.class, bundle, context);
                }
            });
        }else if (object instanceof ServiceMessageEntity.DailyInfo){
            final ServiceMessageEntity.DailyInfo dailyInfo = (ServiceMessageEntity.DailyInfo)object;
            holder.messageContent.setText(dailyInfo.title);
            _displayImageView(activity,dailyInfo.img_url,holder.messageImg);
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString(_EXTRA_String_ID, dailyInfo.daily_id);
                    startActivityForFragment(DailyDetailFragment.class, bundle, context);
                }
            });
        }
    }

    public void _displayImageView(Context context,String url, ImageView iv) {
        // A null context skips loading. The same drawable serves as both placeholder and error
        // image.
        if (context != null) {
            Picasso.with(context)
                    .load(url)
                    .placeholder(R.drawable.loadingbkg)
                    .error(R.drawable.loadingbkg)
                    .into(iv);
        }
    }

    public void startActivityForFragment(Class<? extends Fragment> fragment, Bundle bundle, Context mContext) {
        if (mContext != null) {
            // The caller's bundle is filled in place. It carries both the fragment's arguments
            // and, under CommonActivity.EXTRA_FRAGMENT, the fragment class as a Serializable for
            // CommonActivity to host.
            if (bundle == null) {
                bundle = new Bundle();
            }
            Intent intent = new Intent(mContext, CommonActivity.class);
            //通过Bundle传递Class
            bundle.putSerializable(CommonActivity.EXTRA_FRAGMENT, fragment);
            //fragment arguments
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }
}
