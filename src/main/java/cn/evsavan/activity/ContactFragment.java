/*
 * Contacts tab: a list of all contacts with a search box as its header, a letter ruler, a header
 * with remaining minutes and a keypad toggle, and buttons that add the typed text as a new
 * contact. onCreateView finds and wires the views, and onActivityCreated then binds the contact
 * list from the ContactUtil singleton. onActivityCreated also registers this fragment as that
 * singleton's listener, so onContactsLoaded can rebind the adapter, and registers a receiver for
 * balance, locating and keypad broadcasts that onDestroy unregisters. searchContacts posts a
 * SearchRunnable to the list view. updateSearchViews sets the ruler and the two call buttons from
 * the size of searchResults and the typed text.
 */
package cn.evsavan.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.evsavan.R;
import cn.evsavan.adapter.ContactAdapter;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.util.ContactUtil;
import cn.evsavan.util.ContactsListener;
import cn.evsavan.util.SystemUtil;
import cn.evsavan.view.LetterListener;
import cn.evsavan.view.RulerView;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends BaseFragment
        implements View.OnClickListener, ContactsListener {

    ListView contactList;
    RulerView rulerView;
    /**
     * Snapshot of the singleton's list taken in onActivityCreated; onContactsLoaded reads the
     * singleton again rather than this field.
     */
    List contacts;
    /**
     * Its size drives updateSearchViews; it is created in onActivityCreated and must not be read
     * before then.
     */
    List searchResults;
    ContactAdapter contactAdapter;
    EditText searchInput;
    Handler hideHandler;
    TextView footerText;
    View headerView;
    View footerView;
    View keypadToggleView;
    View keypadView;
    View clearButton;
    View clearTextButton;
    Button callNumberButton;
    Button callByNameButton;
    private ListView letterGroupList;
    LetterGroupAdapter letterGroupAdapter;
    View letterOverlay;
    TextView letterTextView;

    /**
     * Built during field initialisation with this fragment; the same instance is attached to both
     * the search box and the list.
     */
    View.OnTouchListener touchListener = new ContactTouchListener(this);
    private TextWatcher searchWatcher = new SearchTextWatcher(this);
    TextView minutesView;
    View balanceProgress;
    LetterListener rulerListener = new LetterIndexListener(this);
    /**
     * Registered in onActivityCreated and unregistered in onDestroy, so those two calls must stay
     * paired.
     */
    private BroadcastReceiver balanceReceiver = new ContactReceiver(this);

    public ContactFragment() {
        hideHandler = new DelayedHideHandler(this);
    }

    /** 在列表线程中执行搜索（正则特殊字符由 SearchRunnable 的 Pattern.quote 处理） */
    static void searchContacts(ContactFragment fragment, String input) {
        // Posting to the list view runs the search on the UI thread after the current event
        // finishes, not inside the text-change callback.
        fragment.contactList.post(new SearchRunnable(fragment, input));
    }

    /** 根据搜索结果切换字母索引和按钮的显示 */
    static void updateSearchViews(ContactFragment fragment) {
        // Three states: results present, no results with text typed, empty text. With results, the
        // ruler shows only when there are more results than the last visible list position, e.g.
        // 30 results with position 12 visible shows it, 8 results hides it.
        int size = fragment.searchResults.size();
        if (size > 0) {
            if (size > fragment.contactList.getLastVisiblePosition()) {
                fragment.rulerView.setVisibility(View.VISIBLE);
            } else {
                fragment.rulerView.setVisibility(View.GONE);
            }
            fragment.callNumberButton.setVisibility(View.GONE);
            fragment.callByNameButton.setVisibility(View.GONE);
        } else if (fragment.searchInput.length() > 0) {
            fragment.rulerView.setVisibility(View.GONE);
            // Digits only, e.g. "138", shows both buttons; other text such as "Li" leaves only
            // callNumberButton, which onClick then saves as a name.
            if (fragment.searchInput.getText().toString().matches("[0-9]+")) {
                fragment.callNumberButton.setVisibility(View.VISIBLE);
                fragment.callByNameButton.setVisibility(View.VISIBLE);
            } else {
                fragment.callNumberButton.setVisibility(View.VISIBLE);
                fragment.callByNameButton.setVisibility(View.GONE);
            }
        } else {
            // Empty input restores the full-list state with the ruler and no call buttons.
            fragment.rulerView.setVisibility(View.VISIBLE);
            fragment.callNumberButton.setVisibility(View.GONE);
            fragment.callByNameButton.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.contact_fragment, container, false);
        TextView titleView = (TextView) rootView.findViewById(R.id.tab_title);
        titleView.setText(R.string.contactTitle);

        keypadToggleView = rootView.findViewById(R.id.tab_header_keypad_toggle_btn);
        keypadView = rootView.findViewById(R.id.tab_header_keypad_view);
        minutesView = (TextView) rootView.findViewById(R.id.tab_header_minutes_tview);
        balanceProgress = rootView.findViewById(R.id.tab_header_progress);
        callNumberButton = (Button) rootView.findViewById(R.id.contact_call_number_btn);
        callByNameButton = (Button) rootView.findViewById(R.id.contact_call_byname_btn);

        // The search area is its own layout added as a list header, so it scrolls with the
        // contacts; headerView and both clear buttons are looked up inside it, not in rootView.
        View searchArea = LayoutInflater.from(getActivity()).inflate(R.layout.contact_search, null);

        headerView = searchArea.findViewById(R.id.contact_top);
        TextView callNumberText = (TextView) headerView.findViewById(R.id.btn_call_number);
        TextView callByNameText = (TextView) headerView.findViewById(R.id.btn_call_name);
        clearButton = searchArea.findViewById(R.id.contact_search_clear_btn);
        searchInput = (EditText) searchArea.findViewById(R.id.search_phone_input);
        clearTextButton = searchArea.findViewById(R.id.search_phone_clear);

        contactList = (ListView) rootView.findViewById(R.id.list_view);
        contactList.addHeaderView(searchArea);

        rulerView = (RulerView) rootView.findViewById(R.id.ruler_text);
        footerView = rootView.findViewById(R.id.contact_no_contact_container);
        footerText = (TextView) rootView.findViewById(R.id.contact_no_contact_btn);
        letterGroupList = (ListView) rootView.findViewById(R.id.recent_calls_list_view);
        letterOverlay = rootView.findViewById(R.id.llyt_letter);
        letterTextView = (TextView) rootView.findViewById(R.id.tv_letter);

        // Both header links show numbers from the app info, and clicking them calls those same
        // numbers.
        callNumberText.setText(AppManager.getInstance(getActivity()).getAppInfo().getHotline());
        callByNameText.setText(AppManager.getInstance(getActivity()).getAppInfo().getServiceNumber());
        callNumberText.setOnClickListener(this);
        callByNameText.setOnClickListener(this);

        footerText.setOnClickListener(this);
        keypadToggleView.setOnClickListener(this);
        minutesView.setOnClickListener(this);

        rootView.findViewById(R.id.actionbar_left_btn).setOnClickListener(this);
        rootView.findViewById(R.id.add_new_contact_btn).setOnClickListener(this);
        callNumberButton.setOnClickListener(this);
        callByNameButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        searchInput.addTextChangedListener(searchWatcher);
        searchInput.setOnTouchListener(touchListener);

        clearTextButton.setOnClickListener(this);

        contactList.setOnTouchListener(touchListener);

        rulerView.setLetterChangeListener(rulerListener);

        return rootView;
    }

    /** 更新余额 */
    final void updateMinutes() {
        String minutes = AppManager.getInstance(getActivity()).getUserInfo().getMinutesLeft();
        // A null balance shows two spaces before the minutes unit; the progress view is hidden
        // once any value is shown.
        minutesView.setText((minutes == null ? "  " : minutes) + "分钟");
        balanceProgress.setVisibility(View.GONE);
        minutesView.setVisibility(View.VISIBLE);
    }

    private void toggleKeypad() {
        // Without a network only a retry dialog appears and the keypad stays hidden; otherwise the
        // toggle is swapped for the keypad and a balance refresh is requested.
        if (!SystemUtil.isNetworkAvailable()) {
            // 如果网络不可用
            showRetryDialog();
        } else {
            // 隐藏切换按钮
            keypadToggleView.setVisibility(View.GONE);
            // 显示拨号盘
            keypadView.setVisibility(View.VISIBLE);
            // 请求更新余额
            ServiceLauncher.requestBalanceUpdate(getActivity());
        }
    }

    @Override
    public final void onContactsLoaded() {
        // Rebinds the adapter to the singleton's current list; the contacts field, the ruler and
        // the search box enabled state set in onActivityCreated are not updated here.
        contactAdapter.setItems(ContactUtil.getInstance().getContacts());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here because this runs after onCreateView, so every view the setup below touches
        // already exists.
        searchResults = new ArrayList();
        contactAdapter = new ContactAdapter();
        ContactUtil.getInstance().setListener(this);
        contacts = ContactUtil.getInstance().getContacts();
        // With no contacts the ruler is hidden and search is disabled; both follow the list size
        // at this moment.
        rulerView.setVisibility(contacts.size() == 0 ? View.GONE : View.VISIBLE);
        searchInput.setEnabled(contacts.size() > 0);
        contactAdapter.setItems(contacts);
        contactList.setAdapter(contactAdapter);

        letterGroupAdapter = new LetterGroupAdapter(this);
        letterGroupList.setAdapter(letterGroupAdapter);
        letterGroupList.setOnScrollListener(new ContactScrollListener(this));

        // Shows the stored balance at once instead of waiting for the first broadcast.
        updateMinutes();
        IntentFilter balanceFilter = new IntentFilter();
        balanceFilter.addAction("action_balance_update");
        balanceFilter.addAction("action_locating_update");
        balanceFilter.addAction("action_hide_keypad");
        getActivity().registerReceiver(balanceReceiver, balanceFilter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_left_btn:
                // 跳转至第二个Tab
                Intent intent = new Intent(getActivity(), TaoPhoneHome.class);
                intent.putExtra("tab", 1);
                getActivity().startActivity(intent);
                break;
            case R.id.tab_header_minutes_tview:
                // The minutes text opens the keypad only while the toggle button is still visible;
                // once the keypad is shown, this click does nothing.
                if (keypadToggleView.getVisibility() == View.VISIBLE) {
                    // 显示拨号盘
                    toggleKeypad();
                }
                break;
            case R.id.tab_header_keypad_toggle_btn:
                toggleKeypad();
                break;
            case R.id.btn_call_number:
                ServiceLauncher.openCallingActivity(getActivity(), AppManager.getInstance(getActivity()).getAppInfo().getHotline());
                break;
            case R.id.btn_call_name:
                ServiceLauncher.openCallingActivity(getActivity(), AppManager.getInstance(getActivity()).getAppInfo().getServiceNumber());
                break;
            // Clearing the text also fires the search watcher, so the list returns to its
            // unfiltered state.
            case R.id.contact_search_clear_btn:
                // 切换界面
                searchInput.setText("");
                // 头部显示
                headerView.setVisibility(View.VISIBLE);
                // 收起键盘
                SystemUtil.hideKeyboard(searchInput);
                // 把自己隐藏
                view.setVisibility(View.GONE);
                break;
            case R.id.search_phone_clear:
                searchInput.setText("");
                break;
            case R.id.contact_call_number_btn: {
                String inputString = searchInput.getText().toString().trim();
                // Digits go into the number field and anything else into the name, e.g. "Li" adds
                // a contact with an empty number.
                if (inputString.matches("[0-9]+")) {
                    ContactUtil.addContact(getActivity(), inputString, "");
                } else {
                    ContactUtil.addContact(getActivity(), "", inputString);
                }
                break;
            }
            case R.id.contact_call_byname_btn:
                ContactUtil.openContactEditor(getActivity(), searchInput.getText().toString().trim());
                break;
            case R.id.contact_no_contact_btn:
            case R.id.add_new_contact_btn: {
                Intent recommendIntent = new Intent(getActivity(), RecommendActivity.class);
                // SINGLE_TOP keeps a second recommendation screen from stacking on one already on
                // top.
                recommendIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(recommendIntent, 0);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onActivityCreated.
        getActivity().unregisterReceiver(balanceReceiver);
    }
}
