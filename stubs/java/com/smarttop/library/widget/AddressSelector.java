// Stand-in for the smarttop address-selector library's AddressSelector: only its close listener
// is used, by BottomDialog.
package com.smarttop.library.widget;

public final class AddressSelector {

    private AddressSelector() {
    }

    public interface OnDialogCloseListener {
        void dialogclose();
    }
}
