/*
 * Dialog base plus a generic fluent Builder that inflates one content view, lets callers fill and
 * wire its child views, and turns everything into a BaseDialog on the first create. The B type
 * parameter lets subclass builders chain their own methods after base ones. setContentView must
 * come first, since setText, setVisibility, setImageDrawable and create all use the inflated view.
 * Text, visibility and image calls change the view itself and so show even after create, while
 * gravity, animation, cancel flags and listeners are read only inside create.
 */
package com.shopping.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : Dialog 基类，由 {@link Builder} 构建
 */
public class BaseDialog extends AppCompatDialog {

    /** 缩放动画 */
    public static final int ANIM_SCALE = android.R.style.Animation_Dialog;

    /**
     * Set by the Builder's create to the same view the builder inflated.
     */
    private View mContentView;

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * 获取 Builder 设置的布局
     */
    public View getContentView() {
        return mContentView;
    }

    /**
     * 点击监听器
     */
    public interface OnClickListener<V extends View> {
        void onClick(BaseDialog dialog, V view);
    }

    /**
     * 创建监听器
     */
    public interface OnCreateListener {
        void onCreate(BaseDialog dialog);
    }

    /**
     * 销毁监听器
     */
    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    /**
     * 按键监听器，返回 false 时按键（如返回键）交给 Dialog 默认处理
     */
    public interface OnKeyListener {
        boolean onKey(BaseDialog dialog, KeyEvent event);
    }

    /**
     * The casts to B hold as long as each subclass passes itself as B, as MessageDialog's Builder
     * extends BaseDialog.Builder<Builder> does.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        /**
         * Set on the first create and returned by every later create or show.
         */
        private BaseDialog mDialog;
        private View mContentView;

        /**
         * A value of 0 keeps the window's default animation.
         */
        private int mAnimStyle;
        private int mGravity = Gravity.CENTER;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;

        private final SparseArray<OnClickListener<? extends View>> mClickArray = new SparseArray<>();
        private final List<OnCreateListener> mCreateListeners = new ArrayList<>();
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();
        private OnKeyListener mKeyListener;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 设置布局，之后的 setText 等方法作用在这个布局上
         */
        public B setContentView(@LayoutRes int id) {
            // Inflating against a throwaway FrameLayout without attaching keeps the root's
            // layout_width and layout_height as layout params, which create reads to size the
            // window.
            mContentView = LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false);
            return (B) this;
        }

        /**
         * 设置窗口动画，0 为无
         */
        public B setAnimStyle(int id) {
            mAnimStyle = id;
            return (B) this;
        }

        /**
         * 设置窗口重心
         */
        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        /**
         * 是否可以被返回键取消
         */
        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        /**
         * 点击外部是否取消
         */
        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return (B) this;
        }

        /**
         * Casts the found view, so viewId must name a TextView in the content view.
         */
        public B setText(@IdRes int viewId, CharSequence text) {
            ((TextView) findViewById(viewId)).setText(text);
            return (B) this;
        }

        public B setVisibility(@IdRes int viewId, int visibility) {
            findViewById(viewId).setVisibility(visibility);
            return (B) this;
        }

        public B setImageDrawable(@IdRes int viewId, Drawable drawable) {
            ((ImageView) findViewById(viewId)).setImageDrawable(drawable);
            return (B) this;
        }

        public B setOnClickListener(@IdRes int viewId, OnClickListener<? extends View> listener) {
            // One listener per view id; a later call for the same id replaces it. Only listeners
            // set before create are attached.
            mClickArray.put(viewId, listener);
            return (B) this;
        }

        public B setOnCreateListener(OnCreateListener listener) {
            mCreateListeners.add(listener);
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            mDismissListeners.add(listener);
            return (B) this;
        }

        public B setOnKeyListener(OnKeyListener listener) {
            mKeyListener = listener;
            return (B) this;
        }

        /**
         * 创建 Dialog（只创建一次）
         */
        public BaseDialog create() {
            // Later calls return the same dialog, so builder fields changed after the first create
            // are not applied to it.
            if (mDialog != null) {
                return mDialog;
            }
            BaseDialog dialog = new BaseDialog(mContext);
            mDialog = dialog;
            // The title feature has to be dropped before setContentView installs the content.
            dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.mContentView = mContentView;
            dialog.setContentView(mContentView);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);

            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the layout's own background and shape show.
                window.setBackgroundDrawable(new ColorDrawable(0));
                ViewGroup.LayoutParams params = mContentView.getLayoutParams();
                // Sizes the window from the root's layout params, for example match_parent width
                // and wrap_content height from the layout XML.
                window.setLayout(params.width, params.height);
                window.setGravity(mGravity);
                if (mAnimStyle != 0) {
                    window.setWindowAnimations(mAnimStyle);
                }
            }

            for (int i = 0; i < mClickArray.size(); i++) {
                // The unchecked cast lets each stored listener take a plain View; the callback
                // gets the dialog and the clicked view.
                OnClickListener<View> listener = (OnClickListener<View>) mClickArray.valueAt(i);
                View view = mContentView.findViewById(mClickArray.keyAt(i));
                if (view != null) {
                    view.setOnClickListener(v -> listener.onClick(dialog, v));
                }
            }
            if (mKeyListener != null) {
                // The keyCode is not passed on, so listeners read it from the KeyEvent; the
                // listener is called for both press and release.
                dialog.setOnKeyListener((d, keyCode, event) -> mKeyListener.onKey(dialog, event));
            }
            // Dismiss listeners run in the order they were added, each time the dialog is
            // dismissed.
            dialog.setOnDismissListener(d -> {
                for (OnDismissListener listener : mDismissListeners) {
                    listener.onDismiss(dialog);
                }
            });
            // Create listeners run last, after the views, the window and the other listeners are
            // set up.
            for (OnCreateListener listener : mCreateListeners) {
                listener.onCreate(dialog);
            }
            return dialog;
        }

        /**
         * 显示并返回 Dialog
         */
        public BaseDialog show() {
            // Reuses the dialog if it was already created.
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public Context getContext() {
            return mContext;
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return mContentView.findViewById(id);
        }
    }
}
