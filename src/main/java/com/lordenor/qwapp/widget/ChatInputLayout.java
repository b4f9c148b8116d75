/*
 * A chat input bar with a text box, a send button, an emoji panel and a menu panel, shown in a
 * placeholder area sized to the last measured keyboard height. Keyboard visibility is inferred,
 * not queried: the pixel distance from the bottom line to the screen bottom, taken from the main
 * container on first window focus, is compared with a slop. softInput, the pre-draw listener and
 * the mPendingShowPlaceHolder flag together swap the keyboard and the placeholder, so they are
 * never both visible. Sent text, picture picks and order picks go out through InputListener.
 */
package com.lordenor.qwapp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.util.SmileUtils;
import com.lordenor.qwapp.util.UnitUtils;

public class ChatInputLayout extends LinearLayout implements View.OnClickListener{
    private Button mSendBtn;
    private EditText inputEdt;
    private View inputContainer;
    /**
     * The context is cast to Activity in init, so the view must be inflated inside an Activity.
     */
    private Activity mContext;
    private View mMainContainer;
    /**
     * Set when a panel button is pressed while the keyboard is up; the pre-draw listener clears it
     * once the keyboard has gone and the placeholder is shown.
     */
    private boolean mPendingShowPlaceHolder;
    /**
     * The bottom y of the main container's visible area in window coordinates, recorded once and
     * then used as the screen bottom.
     */
    private int mScreenHeight;
    /**
     * Raw pixel threshold; gaps up to 180 px below the input are treated as no keyboard.
     */
    private final int DISTANCE_SLOP = 180;
    /**
     * Shared scratch rectangle, overwritten by every visible-rect query.
     */
    private Rect tmp = new Rect();
    private final String LAST_KEYBOARD_HEIGHT = "last_keyboard_height";
    private final String KEYBOARD_HEIGHT = "keyboard_height";
    private SharedPreferences sharedPreferences;
    private ChatFaceLayout chatFaceLayout;
    private ChatMenusLayout chatMenusLayout;
    private View bottomLine;
    public InputListener inputListener;
    public AddMainContainer addMainContainer;
    public ChatInputLayout(Context context) {
        super(context, null);
    }

    /**
     * Must be called before the window gains focus, since onWindowFocusChanged reads
     * mMainContainer to measure the screen bottom.
     */
    public void setContainer(View view) {
        this.mMainContainer = view;
    }

    public ChatInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.chat_tool_box, this);
        inputContainer = findViewById(R.id.input_container);
        bottomLine = findViewById(R.id.bottom_line);
        inputEdt = (EditText) findViewById(R.id.reply_message);
        inputEdt.setFocusable(true);
        inputEdt.setFocusableInTouchMode(true);
        inputEdt.requestFocus();
        View mFaceBtn = findViewById(R.id.emoji_btn);
        View mMoreBtn = findViewById(R.id.chat_more_btn);
        mSendBtn = (Button) findViewById(R.id.reply_btn);
        mFaceBtn.setOnClickListener(this);
        mMoreBtn.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);

        chatFaceLayout = (ChatFaceLayout) findViewById(R.id.face_layout);
        chatMenusLayout = (ChatMenusLayout)findViewById(R.id.chat_more_layout);
        // With no saved value the default of 0 dp gives the placeholder zero height until a
        // keyboard height has been measured.
        sharedPreferences = context.getSharedPreferences(KEYBOARD_HEIGHT, Context.MODE_PRIVATE);
        int defaultHeight = UnitUtils.dip2px(context, 0);
        int height = sharedPreferences.getInt(LAST_KEYBOARD_HEIGHT, defaultHeight);

        ViewGroup.LayoutParams params = inputContainer.getLayoutParams();
        if (params != null) {
            params.height = height;
            inputContainer.setLayoutParams(params);
        }

        chatMenusLayout.setOnItemSelect(new ChatMenusLayout.OnItemSelect() {
            @Override
            public void onItemSelect(int index) {
                // Menu indexes 0, 1 and 2 map to local picture, camera and order; any other index
                // and a missing listener are ignored.
                switch (index) {
                    case 0:
                        if (inputListener!=null)
                            inputListener.selectPicLocal();
                        break;
                    case 1:
                        if (inputListener!=null)
                            inputListener.selectPicCamera();
                        break;
                    case 2:
                        if (inputListener!=null)
                        inputListener.selectOrder();
                        break;
                }
            }
        });

        inputEdt.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (mPendingShowPlaceHolder) {
                    if (isKeyboardVisible()) {
                        ViewGroup.LayoutParams params = inputContainer.getLayoutParams();
                        int distance = getDistanceFromInputToBottom();
                        // The measured gap is stored only if it clears the slop and differs from
                        // the current height, so repeated frames do not relayout or rewrite
                        // preferences.
                        if (distance > DISTANCE_SLOP && distance != params.height) {
                            params.height = distance;
                            inputContainer.setLayoutParams(params);
                            sharedPreferences.edit().putInt(LAST_KEYBOARD_HEIGHT, distance).apply();// apply 就是异步操作
                        }
                    } else {
                        showPlaceHolder();
                        mPendingShowPlaceHolder = false;
                    }
                    // Returning false cancels this frame while the keyboard is closing, so a frame
                    // with neither keyboard nor placeholder is not drawn.
                    return false;
                } else if (isPlaceHolderVisible() && isKeyboardVisible()) {
                    hidePlaceHolder();
                    return false;
                }
                return true;
            }
        });

        chatFaceLayout.setFaceChangeListener(new ChatFaceLayout.FaceChangeListener() {
            @Override
            public void FaceInput(CharSequence faceTag) {
                inputEdt.append(faceTag);
            }

            @Override
            public void FaceDelete() {
                if (!TextUtils.isEmpty(inputEdt.getText())) {
                    // Deletes backwards from the cursor: with "ab[x]" before the cursor and "[x]"
                    // a SmileUtils key, indexes 2 to 5 are removed at once; otherwise only the
                    // character before the cursor goes. At position 0 nothing is deleted.
                    int index = inputEdt.getSelectionStart();
                    if (index > 0) {
                        String tempStr = inputEdt.getText().toString().substring(0,index);
                        int tagStart = tempStr.lastIndexOf("[");
                        if (tagStart != -1) {
                            CharSequence subStr = tempStr.substring(tagStart,index);
                            if (SmileUtils.containsKey(subStr.toString())) {
                                inputEdt.getEditableText().delete(tagStart, index);
                            } else {
                                inputEdt.getEditableText().delete(index - 1, index);
                            }
                        } else {
                            inputEdt.getEditableText().delete(index - 1, index);
                        }
                    }
                }
            }
        });
        inputEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box after a send also fires this watcher, which returns the button
                // to its disabled style.
                boolean enable = s.length() > 0;
                mSendBtn.setClickable(enable);
                if(enable){
                    mSendBtn.setTextColor(getResources().getColor(R.color.white));
                    mSendBtn.setBackgroundResource(R.drawable.red_round_btn_bg);
                }else {
                    mSendBtn.setTextColor(getResources().getColor(R.color.c_a5));
                    mSendBtn.setBackgroundResource(R.drawable.red_round_btn_disable_bg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            // Each panel button shows its own panel and hides the other before softInput decides
            // between keyboard and placeholder.
            case R.id.emoji_btn:
                chatFaceLayout.setVisibility(VISIBLE);
                chatMenusLayout.setVisibility(GONE);
                softInput();
                break;
            case R.id.chat_more_btn:
                chatFaceLayout.setVisibility(GONE);
                chatMenusLayout.setVisibility(VISIBLE);
                softInput();
                break;
            case R.id.reply_btn:
                if (inputListener!=null) {
                    String msg = inputEdt.getText().toString().trim();
                    // Text that is only whitespace enables the button, but trimming it here leaves
                    // nothing, so nothing is sent.
                    if (!msg.isEmpty()) {
                        inputListener.messageSend(inputEdt.getText().toString().trim());
                        inputEdt.setText("");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Placeholder shown: open the keyboard, and the pre-draw listener then hides the placeholder.
     * Keyboard shown: hide it and leave the swap to the pre-draw listener. Neither shown: show the
     * placeholder at once.
     */
    private void softInput() {
        if (isPlaceHolderVisible()) {
            showSoftInput(inputEdt);
        } else if (isKeyboardVisible()) {
            mPendingShowPlaceHolder = true;
            hideSoftInput(inputEdt);
        } else {
            showPlaceHolder();
        }
    }

    private void showPlaceHolder() {
        if (inputContainer.getVisibility() != VISIBLE)
            inputContainer.setVisibility(VISIBLE);
    }

    private void hidePlaceHolder() {
        if (inputContainer.getVisibility() != GONE) {
            inputContainer.setVisibility(GONE);
        }
    }

    public void showSoftInput(View view) {
        if (view == null) {
            view = inputEdt;
        }
        view.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, 0);
    }


    public void hideSoftInput(View view) {
        if (view == null) {
            view = inputEdt;
        }
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    private boolean isPlaceHolderVisible() {
        return inputContainer.getVisibility() == VISIBLE;
    }

    private boolean isKeyboardVisible() {
        // With the placeholder hidden, a screen bottom at 1920 and the bottom line at 1100 give a
        // distance of 820 > 180, so the keyboard counts as open; with the placeholder shown, its
        // height is added to the slop first.
        return getDistanceFromInputToBottom() > DISTANCE_SLOP && !isPlaceHolderVisible()
                || getDistanceFromInputToBottom() > (inputContainer.getHeight() + DISTANCE_SLOP) && isPlaceHolderVisible();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The screen bottom is measured only once, on the first focus gain, so it must be taken
        // while the keyboard is closed for the distances to stay correct.
        if (hasFocus && mScreenHeight <= 0) {
            mMainContainer.getGlobalVisibleRect(tmp);
            mScreenHeight = tmp.bottom;
        }
    }

    private int getDistanceFromInputToBottom() {
        return mScreenHeight - getInputBottom();
    }

    private int getInputBottom() {
        bottomLine.getGlobalVisibleRect(tmp);
        return tmp.bottom;
    }

    public void setAddMainContainer(AddMainContainer addMainContainer) {
        this.addMainContainer = addMainContainer;
    }
    public void setMessageSendLister(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public interface InputListener {
        void messageSend(String msg);
        void selectPicLocal();
        void selectPicCamera();
        void selectOrder();
    }
    interface AddMainContainer {
        void addContainer(View view);
    }

}
