/*
 * Dial tab: a digit field fed by an on-screen keypad, a call-history list shown while that field
 * is empty, a list of matching contacts, and a panel for a typed number with no match. Keypad
 * buttons go to DialKeyClickListener, and every text change calls onChanged. onChanged shrinks the
 * font as the text grows and posts a DialSearchTask with the space-free input.
 * updateListVisibility then chooses among the three views by input length and the size of
 * searchResults. The history comes from the CallLogUtil singleton, which calls back
 * onCallLogChanged. A receiver for balance and keypad-clear broadcasts is registered in
 * onActivityCreated and removed in onDestroy.
 */
package cn.evsavan.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.evsavan.R;
import cn.evsavan.adapter.CallLogAdapter;
import cn.evsavan.adapter.SearchResultAdapter;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.LocatingHelper;
import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.phone.ContactEntry;
import cn.evsavan.phone.PhoneNumber;
import cn.evsavan.util.CallLogListener;
import cn.evsavan.util.CallLogUtil;
import cn.evsavan.util.ContactUtil;
import cn.evsavan.util.PhoneUtil;
import cn.evsavan.util.SystemUtil;
import cn.evsavan.view.DigitsEditText;
import cn.evsavan.view.TextChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DialFragment extends BaseFragment
        implements View.OnClickListener, CallLogListener, TextChangeListener {

    /** 输入框 */
    DigitsEditText numberInput;
    /** 匹配列表 */
    ListView matchList;
    /** 历史联系列表 */
    ListView historyList;
    /** 拨号盘区域 */
    View keyboardPanel;
    /**
     * Reflects the display-number setting; updateModeIcon and the mode_icon click keep its image
     * and selected state in step.
     */
    ImageView modeIcon;
    View matchContainer;
    TextView matchName;

    TextView matchLocation;
    View panelView;
    View toggleView;
    TextView minutesView;
    View balanceProgress;
    ToneGenerator toneGenerator;
    View.OnTouchListener touchListener = new DialTouchListener(this);
    View.OnClickListener keyClickListener = new DialKeyClickListener(this);
    View.OnLongClickListener longClickListener = new ClearLongClickListener(this);
    /**
     * Created at the end of onActivityCreated, so it is null before then.
     */
    Handler handler;

    /**
     * keyTones, keyValues and digitLetters share the key order used in onCreateView, where index 9
     * is star and 11 is pound; e.g. tag 10 gives TONE_DTMF_0 and "0".
     */
    static final int keyTones[] = {
        ToneGenerator.TONE_DTMF_1, ToneGenerator.TONE_DTMF_2,
        ToneGenerator.TONE_DTMF_3, ToneGenerator.TONE_DTMF_4, ToneGenerator.TONE_DTMF_5,
        ToneGenerator.TONE_DTMF_6, ToneGenerator.TONE_DTMF_7, ToneGenerator.TONE_DTMF_8,
        ToneGenerator.TONE_DTMF_9, ToneGenerator.TONE_DTMF_S, ToneGenerator.TONE_DTMF_0,
        ToneGenerator.TONE_DTMF_P };
    static final String keyValues[] = { "1", "2", "3",
        "4", "5", "6", "7", "8", "9", "*", "0", "#" };
    /**
     * Each entry is a regex character class for one key, e.g. index 1 matches "2" or a, b, c in
     * either case, and index 10 also matches "+".
     */
    static final String digitLetters[] = {
        "[1]", "[2ABCacb]", "[3DEFdef]", "[4GHIghi]", "[5JKLjkl]", "[6MNOmno]",
        "[7PQRSpqrs]", "[8TUVtuv]", "[9WXYZwxyz]", "[*]", "[0+]", "[#]" };

    /**
     * Measured on the first onChanged, because views have no size yet in onCreateView; 0 means not
     * measured.
     */
    int inputWidth = 0;
    int displayWidth = 0;
    private BroadcastReceiver balanceReceiver = new DialReceiver(this);
    /**
     * Current font size of the input, in the default scaled unit, stepped down from 28 to a floor
     * of 22.
     */
    int textSize = 28;
    private CallLogAdapter historyAdapter;
    SearchResultAdapter matchAdapter;
    /**
     * Call-log map and number list from CallLogUtil, reloaded together on each callback and handed
     * to the adapter as a pair.
     */
    private Map callsByNumber;
    private List recentCalls;
    /**
     * Its size drives updateListVisibility; created in onActivityCreated.
     */
    List searchResults;

    public DialFragment() {
    }

    /** 用两个正则匹配联系人的名字、拼音和号码，并记录匹配到的部分 */
    static boolean matchContact(ContactEntry contact, Pattern pattern, Pattern initialsPattern) {
        // Every match field is reset first so highlights from an earlier search do not carry over.
        // Name and pinyin are tested with pattern, initials with initialsPattern, and each phone
        // number with pattern; any hit makes the result true. Only the first match per field is
        // recorded. Among phones the last matching one wins: with 13800 and 23800 and a pattern
        // matching "800", bestPhone ends as 23800.
        boolean matched = false;
        Matcher nameMatcher = pattern.matcher(contact.getName());
        Matcher initialsMatcher = initialsPattern.matcher(contact.initials);
        Matcher pinyinMatcher = pattern.matcher(contact.pinyin);
        contact.setBestPhone(null);
        contact.matchedSubNumber = null;
        contact.matchedInitials = null;
        contact.matchedPinyin = null;
        contact.matchedName = null;
        if (nameMatcher.find()) {
            contact.matchedName = nameMatcher.group();
            matched = true;
        }
        if (pinyinMatcher.find()) {
            contact.matchedPinyin = pinyinMatcher.group();
            matched = true;
        }
        if (initialsMatcher.find()) {
            contact.matchedInitials = initialsMatcher.group();
            matched = true;
        }
        for (PhoneNumber item : (List<PhoneNumber>) contact.getPhones()) {
            Matcher phoneMatcher = pattern.matcher(item.getNumber());
            if (phoneMatcher.find()) {
                contact.matchedSubNumber = phoneMatcher.group();
                contact.matchedNumber = item.getNumber();
                contact.setBestPhone(item);
                matched = true;
            }
        }
        return matched;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dial_fragment, container, false);
        TextView titleView = (TextView) rootView.findViewById(R.id.tab_title);
        titleView.setText(R.string.dialTitle);

        rootView.findViewById(R.id.actionbar_left_btn).setOnClickListener(this);
        toggleView = rootView.findViewById(R.id.tab_header_keypad_toggle_btn);
        panelView = rootView.findViewById(R.id.tab_header_keypad_view);
        minutesView = (TextView) rootView.findViewById(R.id.tab_header_minutes_tview);
        balanceProgress = rootView.findViewById(R.id.tab_header_progress);
        TextView callNumberText = (TextView) rootView.findViewById(R.id.btn_call_number);
        TextView callByNameText = (TextView) rootView.findViewById(R.id.btn_call_name);
        // Its measured width is the divisor in onChanged's length check.
        displayContainer = rootView.findViewById(R.id.dial_display_container);
        keyboardPanel = rootView.findViewById(R.id.keyboard_lay);
        numberInput = (DigitsEditText) rootView.findViewById(R.id.input_et);
        numberInput.setCursorVisible(false);
        // With TYPE_NULL and a hidden cursor the text is changed by the keypad code;
        // setTextChangeListener routes every change to onChanged.
        numberInput.setInputType(InputType.TYPE_NULL);
        numberInput.setTextChangeListener(this);
        historyPanel = rootView.findViewById(R.id.contact_top);
        matchContainer = rootView.findViewById(R.id.ruler_mid_view);
        matchName = (TextView) rootView.findViewById(R.id.match_name_et);
        matchLocation = (TextView) rootView.findViewById(R.id.provider);
        modeIcon = (ImageView) rootView.findViewById(R.id.mode_icon);
        historyList = (ListView) rootView.findViewById(R.id.phone_history_list);
        matchList = (ListView) rootView.findViewById(R.id.phone_list_view);

        callNumberText.setText(AppManager.getInstance(getActivity()).getAppInfo().getHotline());
        callByNameText.setText(AppManager.getInstance(getActivity()).getAppInfo().getServiceNumber());

        // These ids use this fragment's onClick; the twelve keypad keys below use keyClickListener
        // instead.
        int[] buttons = {
                R.id.btn_call_number, R.id.btn_call_name,
                R.id.add_number_btn, R.id.key_down_lay, R.id.dial_btn,
                R.id.del_number_btn, R.id.keyboard_lay };

        for (int id : buttons) {
            rootView.findViewById(id).setOnClickListener(this);
        }

        int[] keys = {
                R.id.key_one_button, R.id.key_two_button, R.id.key_three_button,
                R.id.key_four_button, R.id.key_five_button, R.id.key_six_button,
                R.id.key_seven_button, R.id.key_eight_button,
                R.id.key_nine_button, R.id.key_star_button,
                R.id.key_zero_button, R.id.key_pound_button};

        // Each key's tag is its index, the same index into keyTones, keyValues and digitLetters.
        for (int i = 0, n = keys.length; i < n; i++) {
            rootView.findViewById(keys[i]).setOnClickListener(keyClickListener);
            rootView.findViewById(keys[i]).setTag(i);
        }

        toggleView.setOnClickListener(this);
        minutesView.setOnClickListener(this);
        // Long-pressing delete goes to ClearLongClickListener, separate from the single-character
        // delete in onClick.
        rootView.findViewById(R.id.del_number_btn).setOnLongClickListener(longClickListener);
        rootView.findViewById(R.id.contact_call_number_btn).setOnClickListener(this);
        rootView.findViewById(R.id.contact_call_byname_btn).setOnClickListener(this);
        historyList.setOnTouchListener(touchListener);
        matchList.setOnTouchListener(touchListener);
        matchContainer.setOnTouchListener(touchListener);
        modeIcon.setOnClickListener(this);

        return rootView;
    }

    /** 更新余额 */
    final void updateMinutes() {
        String minutes = AppManager.getInstance(getActivity()).getUserInfo().getMinutesLeft();
        // A null balance shows two spaces before the minutes unit.
        minutesView.setText((minutes == null ? "  " : minutes) + "分钟");
        balanceProgress.setVisibility(View.GONE);
        minutesView.setVisibility(View.VISIBLE);
    }

    /** 根据是否设置了显号及其开关状态更新图标 */
    static void updateModeIcon(DialFragment fragment) {
        // No display validity means the feature is not set up: show the disabled icon and leave
        // the selected state as it is. Otherwise the icon and selected state follow the stored
        // isDisplayCall setting.
        if (TextUtils.isEmpty(AppManager.getInstance(fragment.getActivity()).getUserInfo().getDisplayValidity())) {
            fragment.modeIcon.setImageResource(R.drawable.menu_display_disabled);
        } else {
            boolean enabled = AppManager.getInstance(fragment.getActivity()).getSettings().isDisplayCall();
            fragment.modeIcon.setImageResource(enabled ? R.drawable.menu_display_deact : R.drawable.menu_display);
            fragment.modeIcon.setSelected(enabled);
        }
    }

    private void toggleDialpad() {
        // Without a network only a retry dialog appears; otherwise the toggle is replaced by the
        // keypad view and a balance refresh is requested.
        if (!SystemUtil.isNetworkAvailable()) {
            // 如果网络不可用
            showRetryDialog();
        } else {
            // 隐藏切换按钮
            toggleView.setVisibility(View.GONE);
            // 显示拨号盘
            panelView.setVisibility(View.VISIBLE);
            // 请求更新余额
            ServiceLauncher.requestBalanceUpdate(getActivity());
        }
    }

    /** 根据输入和匹配结果切换历史列表、匹配列表和未匹配号码的显示 */
    static void updateListVisibility(DialFragment fragment) {
        // Exactly one view shows: empty input shows the history list and panel, input with results
        // shows matchList, input without results shows matchContainer. E.g. input "123" with 0
        // results gives noMatch true.
        boolean inputEmpty = fragment.numberInput.length() == 0;
        boolean noMatch = !inputEmpty && fragment.searchResults.size() == 0;
        fragment.historyList.setVisibility(inputEmpty ? View.VISIBLE : View.GONE);
        fragment.matchList.setVisibility(!inputEmpty && !noMatch ? View.VISIBLE : View.GONE);
        fragment.historyPanel.setVisibility(inputEmpty ? View.VISIBLE : View.GONE);
        fragment.matchContainer.setVisibility(noMatch ? View.VISIBLE : View.GONE);
        if (noMatch) {
            // This text still contains any formatting spaces, and that form is shown and looked
            // up.
            String number = fragment.numberInput.getText().toString();
            fragment.matchName.setText(number);
            String location = PhoneUtil.getPhoneLocation(number);
            fragment.matchLocation.setText(location);
            // A null location registers an AreaCallback as LocatingHelper's listener so the panel
            // can be filled once the location is known.
            if (location == null) {
                LocatingHelper.setListener(new AreaCallback(fragment));
            }
        }
    }

    private View displayContainer;
    /** 历史号码面板 */
    View historyPanel;

    /**
     * 文本变化监听
     */
    @Override
    public final void onChanged() {
        // 字符串替换去掉空格
        String inputNumber = numberInput.getText().toString().replaceAll(" ", "");
        // The first call only records widths. Later calls compare the character count, spaces
        // included, with inputWidth / displayWidth, e.g. 600 / 40 gives a limit of 15. Each
        // over-limit change lowers the size 26, 24, 22, then it stays at 22; going back under the
        // limit resets it to 28.
        if (inputWidth == 0) {
            inputWidth = numberInput.getMeasuredWidth();
            displayWidth = displayContainer.getMeasuredWidth();
        } else if (numberInput.length() > inputWidth / displayWidth) {
            if (textSize <= 22) {
                numberInput.setTextSize(22.0F);
            } else {
                textSize -= 2;
                numberInput.setTextSize(textSize);
            }
        } else {
            textSize = 28;
            numberInput.setTextSize(textSize);
        }
        // Posting runs the search after this change completes; moving the selection to the end
        // makes the next key append.
        matchList.post(new DialSearchTask(this, inputNumber));
        numberInput.setSelection(numberInput.length());
    }

    @Override
    public final void onCallLogChanged() {
        // Reloads both collections from the singleton and pushes them to the history adapter
        // together.
        callsByNumber = CallLogUtil.getInstance().getCallsByNumber();
        recentCalls = CallLogUtil.getInstance().getNumbers();
        historyAdapter.setData(callsByNumber, recentCalls);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is built before setListener, so a callback cannot reach onCallLogChanged
        // while historyAdapter is still null.
        historyAdapter = new CallLogAdapter();
        callsByNumber = CallLogUtil.getInstance().getCallsByNumber();
        recentCalls = CallLogUtil.getInstance().getNumbers();
        historyAdapter.setData(callsByNumber, recentCalls);
        historyList.setAdapter(historyAdapter);

        CallLogUtil.getInstance().setListener(this);

        matchAdapter = new SearchResultAdapter();
        matchList.setAdapter(matchAdapter);

        searchResults = new ArrayList();

        // 更新余额
        updateMinutes();

        // 广播
        IntentFilter balanceFilter = new IntentFilter();
        balanceFilter.addAction("action_balance_update");
        balanceFilter.addAction("action_clear_keypadnum");
        getActivity().registerReceiver(balanceReceiver, balanceFilter);
        handler = new DialHandler(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left_btn:
                // 跳转至第二个Tab
                Intent intent = new Intent(getActivity(), TaoPhoneHome.class);
                intent.putExtra("tab", 1);
                getActivity().startActivity(intent);
                break;
            case R.id.mode_icon:
                // Without display validity a tip is shown and DisplayCallActivity is opened.
                // Otherwise the selected state flips, is saved to settings, and a different tip is
                // shown for each state.
                if (TextUtils.isEmpty(AppManager.getInstance(getActivity()).getUserInfo().getDisplayValidity())) {
                    Toast.makeText(getActivity(), R.string.dial_way_unavailable_tip, Toast.LENGTH_SHORT).show();
                    ServiceLauncher.openActivity(getActivity(), DisplayCallActivity.class);
                } else {
                    v.setSelected(v.isSelected() ? false : true);
                    modeIcon.setImageResource(v.isSelected() ? R.drawable.menu_display_deact : R.drawable.menu_display);
                    AppManager.getInstance(getActivity()).getSettings().setDisplayCall(v.isSelected());
                    Toast.makeText(getActivity(), v.isSelected() ? R.string.dial_first_tip : R.string.dial_last_tip, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tab_header_minutes_tview:
                if (toggleView.getVisibility() == View.VISIBLE) {
                    // 显示拨号盘
                    toggleDialpad();
                }
                break;
            case R.id.tab_header_keypad_toggle_btn:
                toggleDialpad();
                break;
            case R.id.del_number_btn:
                // Spaces are removed before the last digit is dropped and the rest is reformatted,
                // e.g. digits 1380013 become 138001 and are formatted again. On empty input only
                // the history list is made visible.
                String number = numberInput.getText().toString().replaceAll(" ", "");
                int length = number.length();
                if (length > 0) {
                    numberInput.setText(PhoneUtil.formatPhoneNumber(number.substring(0, length - 1)));
                } else {
                    historyList.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_call_number:
                ServiceLauncher.openCallingActivity(getActivity(), AppManager.getInstance(getActivity()).getAppInfo().getHotline());
                break;
            case R.id.btn_call_name:
                ServiceLauncher.openCallingActivity(getActivity(), AppManager.getInstance(getActivity()).getAppInfo().getServiceNumber());
                break;
            case R.id.add_number_btn:
                // The slide animation starts before the visibility change so the keypad animates
                // into view; key_down_lay does the reverse.
                keyboardPanel.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.dial_keyboard_in));
                keyboardPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.key_down_lay:
                keyboardPanel.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.dial_keyboard_out));
                keyboardPanel.setVisibility(View.GONE);
                break;
            case R.id.contact_call_number_btn:
                // Spaces are stripped so the new contact receives plain digits.
                ContactUtil.addContact(getActivity(), numberInput.getText().toString().replace(" ", ""), "");
                break;
            case R.id.contact_call_byname_btn:
                ContactUtil.openContactEditor(getActivity(), numberInput.getText().toString().replace(" ", ""));
                break;
            case R.id.dial_btn:
                // Empty input does nothing; the call screen receives the number without spaces.
                if (numberInput.length() > 0) {
                    Intent callIntent = new Intent(getActivity(), CallingActivity.class);
                    callIntent.putExtra("phone", numberInput.getText().toString().replaceAll(" ", ""));
                    startActivity(callIntent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops the CallLogUtil singleton from calling back into this
        // fragment after it is destroyed.
        getActivity().unregisterReceiver(balanceReceiver);
        CallLogUtil.getInstance().setListener(null);
    }
}
