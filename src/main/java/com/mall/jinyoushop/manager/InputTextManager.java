/*
 * Enables a main view only while each registered EditText holds text. The Builder collects the
 * inputs and the main view. build() attaches the one manager as a TextWatcher to every input and
 * sets the starting state. After that, each edit re-checks all inputs.
 */
package com.mall.jinyoushop.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 输入框联动：所有输入框都有内容时主 View 才可用
 */
public final class InputTextManager implements TextWatcher {

    private final View mMainView;
    private final List<EditText> mViewSet;

    private InputTextManager(View mainView, List<EditText> viewSet) {
        mMainView = mainView;
        mViewSet = viewSet;
    }

    /**
     * The activity argument is not used; the builder keeps no reference to it.
     */
    public static Builder with(Activity activity) {
        return new Builder();
    }

    /**
     * 按输入框内容刷新主 View 的可用状态
     */
    private void notifyChanged() {
        // Stops at the first empty input: with inputs "abc" and "", the second disables the view
        // and the loop ends. With no inputs at all the loop is skipped and the view is enabled.
        for (EditText view : mViewSet) {
            if (view.getText().length() == 0) {
                mMainView.setEnabled(false);
                return;
            }
        }
        mMainView.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * Every registered input shares this callback and s is not examined, so any edit re-checks all
     * of them.
     */
    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    public static final class Builder {

        private View mMainView;
        private final List<EditText> mViewSet = new ArrayList<>();

        private Builder() {}

        public Builder addView(EditText view) {
            mViewSet.add(view);
            return this;
        }

        public Builder setMain(View view) {
            mMainView = view;
            return this;
        }

        /**
         * setMain must come before build(), because notifyChanged calls setEnabled on the main
         * view on every path.
         */
        public InputTextManager build() {
            // The builder's list is handed over, not copied, so views added to the builder after
            // build() join the check but get no listener.
            InputTextManager manager = new InputTextManager(mMainView, mViewSet);
            for (EditText view : mViewSet) {
                view.addTextChangedListener(manager);
            }
            // Sets the starting state at once, so a screen whose inputs start empty shows the view
            // disabled before any typing.
            manager.notifyChanged();
            return manager;
        }
    }
}
