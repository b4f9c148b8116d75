/*
 * Lets the user write a post with a title, a rich HTML body and a chosen circle, and keeps unsent
 * work as a draft. Pressing send asks the editor's page for its image-upload state. The page
 * answers through the JavaScript interface, where imgUploadState checks title, body length and
 * circle before presenter.postTopic. Back or cancel fills articleEntity and asks
 * checkImgIsUploading, and the reply in imgIsUploading saves the draft through ArticleDao and
 * finishes. Images move from presenter callbacks (select, rotate, compress, upload) into the
 * editor, keyed by a path's hashCode as text, while isSend, isEditMode, articleId and circleId are
 * shared across these callbacks.
 */
package com.lordenor.qwapp.ui.bbs.sendbbs.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.db.ArticleDao;
import com.lordenor.qwapp.entity.ArticleEntity;
import com.lordenor.qwapp.entity.CircleListEntity;
import com.lordenor.qwapp.ui.CommonActivity;
import com.lordenor.qwapp.ui.bbs.BBSCircleListFragment;
import com.lordenor.qwapp.ui.bbs.sendbbs.presenter.SendBBSPresenter;
import com.lordenor.qwapp.widget.CustomToast;
import com.lordenor.qwapp.widget.richeditor.RichEditor;
import com.lordenor.qwapp.widget.webview.WebViewJavaScriptFunction;

import java.io.File;

public class SendBBSFragment extends _BaseFragment implements SendBBSView, CommonActivity.IKeyDownListener {
    private final static int CONTENT_LEAST_LENGTH = 10;
    /**
     * Compared with the length of the body HTML, markup included, not its visible text, when
     * deciding whether a new draft is worth saving.
     */
    private final static int SAVE_LIMIT_LENGTH = 5;
    @BindView(R.id.editor)
    RichEditor editor;

    @BindView(R.id.tv_count)
    TextView countTv;

    @BindView(R.id.tv_circle)
    TextView circleTv;

    @BindView(R.id.edit_title)
    EditText titleEditText;

    /**
     * Created and attached in onViewCreated, so clicks and editor callbacks that use it must come
     * after that.
     */
    SendBBSPresenter presenter;
    /**
     * Rewritten by checkTextCount on every text change and on loading a draft; only imgUploadState
     * reads it.
     */
    private boolean isTextCountEnough = false;
    /**
     * Becomes true only in postTopicSuccess; after that backAction stops snapshotting a draft.
     */
    private boolean isSend = false;
    private boolean isEditMode = false;
    private String articleId;
    private String circleId;

    /**
     * Snapshot taken by backAction and read later in imgIsUploading, because the save waits for
     * the editor's asynchronous reply.
     */
    ArticleEntity articleEntity = new ArticleEntity();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_bbs, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments supply the circle under "extra_id", edit mode under "extra_boolean", and, only
        // in edit mode, the draft id under "articleId".
        if (getArguments() != null) {
            circleId = getArguments().getString("extra_id");
            isEditMode = getArguments().getBoolean("extra_boolean", false);
            if (isEditMode) {
                articleId = getArguments().getString("articleId");
            }
        }
        // The circle picker is made visible only when no circle was passed in; otherwise it keeps
        // the layout's visibility.
        if (circleId == null || circleId.length() == 0)
            circleTv.setVisibility(View.VISIBLE);
        presenter = new SendBBSPresenter();
        presenter.attachView(this);
        editor.setEditorFontSize(14);
        editor.setPadding(12, 10, 12, 10);
        editor.setTextColor(getResources().getColor(R.color.c_33));
        editor.setPlaceholder("说点想说的话，发几张拍过的照");
        editor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(final String text) {
                checkTextCount(text);
            }
        });

        // The editor's page calls the @JavascriptInterface methods below by the registered name.
        // Those calls come off the UI thread, which is why editor and presenter work inside them
        // is posted with runOnUiThread.
        editor.addJavascriptInterface(new WebViewJavaScriptFunction() {
            @Override
            public void onJsFunctionCalled(String tag) {

            }

            @android.webkit.JavascriptInterface
            public void retryUploadingImage(final String compressedFile) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The id must match the one insertImageFailed used, the decimal hashCode
                        // of the same compressed path.
                        editor.unMarkUpLoadingImageFailed("" + compressedFile.hashCode(), compressedFile);
                    }
                });
                presenter.retryUploadImage(getContext(), new File(compressedFile));
            }

            @android.webkit.JavascriptInterface
            public void imgUploadState(boolean allUploaded) {
                // Only the first failing check shows a toast. A title "abc" with all images
                // uploaded stops at "at least 4"; titles of 4 to 20 chars pass on to the
                // body-length and circle checks.
                if (!allUploaded) {
                    _showToastForBig(CustomToast.ToastStyle.Error, "有图片未上传成功，请上传成功后再操作");
                } else if (titleEditText.getText().toString().isEmpty()) {
                    _showToastForBig(CustomToast.ToastStyle.Warn, "写个标题吧");
                } else if (titleEditText.getText().toString().length() < 4) {
                    _showToastForBig(CustomToast.ToastStyle.Warn, "标题不少于4个字");
                } else if (titleEditText.getText().toString().length() > 20) {
                    _showToastForBig(CustomToast.ToastStyle.Warn, "标题不能超过20个字");
                } else if (!isTextCountEnough) {
                    _showToastForBig(CustomToast.ToastStyle.Warn, "正文至少需要10个字");
                } else if (circleId == null || circleId.length() == 0) {
                    _showToastForBig(CustomToast.ToastStyle.Warn, "请选择圈子");
                } else
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Integer.valueOf requires circleId to be a decimal integer string.
                            presenter.postTopic(getContext(), titleEditText.getText().toString(), Integer.valueOf(circleId), editor.getHtml());
                        }
                    });
            }

            @android.webkit.JavascriptInterface
            public void imgIsUploading(boolean isUploading) {
                if (isUploading) {
                    _showToastForBig(CustomToast.ToastStyle.Error, "有图片在上传中，请稍候再操作");
                } else {
                    if (isEditMode) {
                        ArticleDao.getInstance(getActivity()).update(articleEntity);
                        _showToastForBig(CustomToast.ToastStyle.Success, "已保存在草稿箱");
                    } else if (articleEntity.content != null && articleEntity.content.length() > SAVE_LIMIT_LENGTH) {
                        ArticleDao.getInstance(getActivity()).insert(articleEntity.content, articleEntity.title);
                        _showToastForBig(CustomToast.ToastStyle.Success, "已保存在草稿箱");
                    }
                    finish();
                }
            }
        }, "solvotraAndroid");

        // Loading expects getContent to return a draft whose content and title are both non-null.
        if (isEditMode) {
            ArticleEntity article = ArticleDao.getInstance(getContext()).getContent(articleId);
            editor.setHtml(article.content);
            titleEditText.setText(article.title.toCharArray(), 0, article.title.length());
            // Runs the counter on the loaded body so isTextCountEnough is correct even if the user
            // never types.
            String content = editor.getHtml();
            checkTextCount(content);
        }
    }

    /**
     * Strips &nbsp;, spaces and <br>, renders the HTML to text, removes each "object", and
     * subtracts the rest from 10. For example, "a b c d" becomes "abcd": 10 - 4 = 6, so the screen
     * shows 6 remaining and sending is blocked.
     */
    private void checkTextCount(String text) {
        String s = text.replaceAll("&nbsp;", "").replaceAll(" ", "").replaceAll("<br>", "");
        int length = CONTENT_LEAST_LENGTH - Html.fromHtml(s).toString()
                .replaceAll("object", "").length();
        if (length > 0) {
            countTv.setText("还差" + length + "个字");
            isTextCountEnough = false;
            countTv.setVisibility(View.VISIBLE);
        } else {
            countTv.setVisibility(View.INVISIBLE);
            isTextCountEnough = true;
        }
    }

    /**
     * 事件监听
     *
     * @param v
     */
    @OnClick({R.id.tv_cancel, R.id.tv_send, R.id.tv_circle, R.id.action_camera, R.id.action_image})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                backAction();
                break;
            case R.id.tv_send:
                // Send does not post directly; the editor reports its upload state back through
                // imgUploadState, which does the validation.
                editor.checkImgUploadingState();
                break;
            case R.id.tv_circle:
                Bundle bundle = new Bundle();
                bundle.putBoolean("chose_mode", true);
                // Request code 666 is how onActivityResult recognises the circle-list result.
                startActivityForFragmentForResult(BBSCircleListFragment.class, bundle, 666);
                break;
            case R.id.action_camera:
                presenter.startCamera(this);
                break;
            case R.id.action_image:
                presenter.selPic(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void selPicSuccess(String originalPath) {
        // The image id is the decimal hashCode of the path; for path "a" it is "97". Later rotate
        // callbacks find the image by recomputing it from the same original path.
        editor.insertLocalImage("" + originalPath.hashCode(), originalPath, "");
    }

    @Override
    public void rotatePicSuccess(final String originalPath, final String rotatedPath) {
        // Rotation may finish after the fragment is detached, when getActivity() is null, so the
        // update is skipped.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                editor.replaceLocalImageWithLocalImage("" + originalPath.hashCode(), rotatedPath);
            }
        });

    }

    @Override
    public void compressPicSuccess(String originalPath, String compressedPath) {
        // After compression the image is re-keyed from the original path's hash to the compressed
        // path's hash, which the upload callbacks use from then on.
        editor.replaceLocalImageWithCompressedImage("" + originalPath.hashCode(), "" + compressedPath.hashCode(), compressedPath);
    }

    @Override
    public void insertImgSuccess(String compressedPath, String remotePath) {
        editor.replaceLocalImageWithRemoteImage("" + compressedPath.hashCode(), remotePath);
    }

    @Override
    public void insertImageFailed(String compressedPath, String msg) {
        _showToastForBig(CustomToast.ToastStyle.Warn, msg);
        editor.markUpLoadingImageFailed("" + compressedPath.hashCode(), compressedPath);
    }

    @Override
    public void showProgress() {
        showProgressDialog(true);
    }

    @Override
    public void hideProgress() {
        dismissDialog();
    }

    @Override
    public void postTopicSuccess(String msg) {
        _showToastForBig(CustomToast.ToastStyle.Success, msg);
        // Set before finish so a later backAction skips the draft snapshot.
        isSend = true;
        if (isEditMode)
            ArticleDao.getInstance(getActivity()).delete(articleId);
        finish();
    }

    @Override
    public void postTopicFailed(String msg) {
        _showToastForBig(CustomToast.ToastStyle.Warn, msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancelled picker, is ignored. For OK results with code 666,
        // data must carry a "circle" extra.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 666) {
            CircleListEntity.CircleListBean circle = (CircleListEntity.CircleListBean) data.getSerializableExtra("circle");
            circleTv.setText(circle.title);
            // Filling circleId here lets the circle check in imgUploadState pass.
            circleId = circle.id;
        } else
            presenter.selectPicResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, since backAction returns true; the screen closes only from
        // imgIsUploading or postTopicSuccess.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return backAction();
        }
        return false;
    }

    private boolean backAction() {
        // The snapshot uses articleId as its id, so an edit-mode update in imgIsUploading
        // overwrites the same draft.
        if (!isSend) {
            articleEntity.id = articleId;
            articleEntity.time = System.currentTimeMillis();
            articleEntity.content = editor.getHtml();
            articleEntity.title = titleEditText.getText().toString();
            editor.checkImgIsUploading();
        }
        return true;
    }

}
