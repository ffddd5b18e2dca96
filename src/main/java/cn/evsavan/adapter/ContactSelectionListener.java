package cn.evsavan.adapter;

/**
 * Contact selection callback listener
 */
public interface ContactSelectionListener {

    /**
     * Call back for selected phone numbers
     */
    void onSelectionChanged(String phone);
}
