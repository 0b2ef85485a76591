/*
 * Shows the server's address book as an alphabetical list with letter section titles and a side
 * letter index, and can copy server members into the device's contacts. On start it reads the
 * device's phone numbers, builds an empty adapter and requests the address book. Pull-to-refresh
 * repeats that request, and the add button requests the full member list for syncing. Each network
 * callback only posts a numbered message to the handler, which updates the views on the main
 * thread. initData turns the sorted contacts in list_all into list_show plus map_IsHead, the
 * section-to-row map used by both the adapter and the letter index.
 */
package org.misaza.whgl.ui;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.quanotec.pulltorefresh.PullToRefreshListLayout;
import com.belnotro.util.CircularImage;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import java.io.ByteArrayOutputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.misaza.whgl.com.quanotec.phone.LetterIndexView;
import org.misaza.whgl.com.quanotec.phone.PhoneAdapter;
import org.misaza.whgl.com.quanotec.phone.PhoneBean;
import org.misaza.whgl.com.quanotec.phone.PinnedSectionListView;
import org.misaza.whgl.com.belnotro.bean.AddressBook;
import org.misaza.whgl.com.belnotro.util.JSONContents;
import org.misaza.whgl.com.belnotro.util.YWDAPI;

/**
 * 通讯录
 */
public class LinkmanActivity extends Fragment implements YWDAPI.RequestCallback, PullToRefreshListLayout.OnRefreshListener {

    /**
     * The column order here fixes the meaning of the four index constants below; reordering one
     * without the other makes getPhoneContacts read the wrong columns.
     */
    private static final String[] PHONES_PROJECTION = new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID};

    /**
     * 联系人显示名称
     **/
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;

    /**
     * 电话号码
     **/
    private static final int PHONES_NUMBER_INDEX = 1;

    /**
     * 头像ID
     **/
    private static final int PHONES_PHOTO_ID_INDEX = 2;
    /**
     * 联系人的ID
     **/
    private static final int PHONES_CONTACT_ID_INDEX = 3;

    private PhoneAdapter adapter;
    //一个Item的数据对象
    private ArrayList<PhoneBean> list_all = new ArrayList<>();
    /**
     * Holds the full member list from the add button's request, which is compared against device
     * numbers when syncing.
     */
    private List<AddressBook> list_all_address = new ArrayList<>();
    //显示在界面上的数据
    private ArrayList<PhoneBean> list_show = new ArrayList<>();
    public static final int ITEM = 0;
    public static final int TITLE = 1;
    /**
     * Maps a section's head char to the row in list_show that holds its title; initData rebuilds
     * it and it is handed to the adapter.
     */
    public HashMap<String, Integer> map_IsHead = new HashMap<>();

    PinnedSectionListView listView;
    LetterIndexView letterIndexView;
    TextView txt_center;
    private TextView user_name, user_phone;
    private YWDApplication app;
    private CircularImage im_avatar;
    private LinearLayout lin_fail;
    private TextView tv_add;
    private RelativeLayout rel_top;
    private PullToRefreshListLayout refresh_view;
    /**
     * Set only by onRefresh; handler cases 4 and 5 finish the refresh through it, so they must
     * follow a pull.
     */
    PullToRefreshListLayout spullToRefreshLayout;

    // 联系人名称
    private ArrayList<String> mContactsName = new ArrayList<String>();

    // 联系人头像
    private ArrayList<Bitmap> mContactsPhonto = new ArrayList<Bitmap>();

    // 联系人号码
    private ArrayList<String> mContactsNumber = new ArrayList<String>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_linkman_whgl, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refresh_view = (PullToRefreshListLayout) getView().findViewById(R.id.refresh_view);
        refresh_view.setOnRefreshListener(this);
        app = (YWDApplication) getActivity().getApplicationContext();
        im_avatar = (CircularImage) getView().findViewById(R.id.im_avatar);
        listView = (PinnedSectionListView) getView().findViewById(R.id.phone_listview);
        letterIndexView = (LetterIndexView) getView().findViewById(R.id.phone_LetterIndexView);
        txt_center = (TextView) getView().findViewById(R.id.phone_txt_center);
        lin_fail = (LinearLayout) getView().findViewById(R.id.lin_fail);

        tv_add = (TextView) getView().findViewById(R.id.tv_add);
        tv_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogFactory.showRequestDialog(getActivity());
                // all=1 requests the full member list; its reply drives the sync in handler case
                // 1, and the dialog stays up until that sync ends.
                YWDAPI.Get("/api/whhm/hm/addressbooks").setTag("get_all").addParam("all", "1").setCallback(LinkmanActivity.this).execute();
            }
        });

        rel_top = (RelativeLayout) getView().findViewById(R.id.rel_top);
        rel_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyDetailActivity.class);
                startActivity(intent);
            }
        });
        user_name = (TextView) getView().findViewById(R.id.user_name);
        user_phone = (TextView) getView().findViewById(R.id.user_phone);
        /**获取通讯录数据*/
        getPhoneContacts();
        // Device numbers are read first so that a later sync can compare against them.
        initView();
    }

    private void initView() {

        letterIndexView.init(new LetterIndexView.OnTouchLetterIndex() {

            @Override
            public void touchLetterWitch(String s) {
                txt_center.setVisibility(View.VISIBLE);
                txt_center.setText(s);
                // Letters with no section are ignored, so touching them only shows the overlay.
                if (adapter.map_IsHead.containsKey(s)) {
                    listView.setSelection(adapter.map_IsHead.get(s));
                }

            }

            @Override
            public void touchFinish() {
                txt_center.setVisibility(View.GONE);

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Title rows do nothing on tap; only ITEM rows open the detail screen, keyed by
                // the member's id.
                if (list_show.get(position).getType() == ITEM) {
                    Bundle setBundle1 = new Bundle();
                    setBundle1.putString("id", list_show.get(position).getId());
                    Intent intent1 = new Intent(getActivity(), LinkmanDetailActivity.class);
                    intent1.putExtras(setBundle1);
                    startActivity(intent1);
                    Toast.makeText(getActivity(), list_show.get(position).getName(), Toast.LENGTH_LONG).show();
                }
            }
        });
        // The first adapter wraps the still-empty list_show; handler case 0 replaces it once data
        // has arrived.
        initAdapter();
        YWDAPI.Get("/api/whhm/hm/addressbooks").setTag("addressbooks").setCallback(this).execute();
    }

    /**
     * 0 means the first load with data, 1 saves missing members into the phone, 2 means an empty
     * list, 3 shows a save failure toast, 4 means a refresh has finished and 5 ends a refresh
     * with the status in arg1.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 0:
                    lin_fail.setVisibility(View.GONE);
                    // initData must fill list_show before initAdapter builds the adapter over it.
                    initData();
                    initAdapter();
                    break;
                case 1:

                    //判断手机通讯录中是否有平台的人员
                    boolean saved = true;
                    // A member counts as present only when its mobile number equals a device
                    // number exactly, so the same number stored with spaces or a prefix is
                    // inserted again.
                    for (int i = 0; i < list_all_address.size(); i++) {
                        boolean have = false;
                        for (int j = 0; j < mContactsNumber.size(); j++) {
                            if (list_all_address.get(i).getPhone_mobile().equals(mContactsNumber.get(j))) {
                                have = true;
                                break;
                            }
                        }
                        if (!have) {
                            // Members with neither a mobile nor a landline number are skipped.
                            // insert runs before the &&, so each missing member is still written
                            // after an earlier failure, while saved stays false once any insert
                            // fails.
                            if (list_all_address.get(i).getPhone_mobile().length() > 0 || list_all_address.get(i).getPhone().length() > 0)
                                saved = insert(list_all_address.get(i).getName(), list_all_address.get(i).getPhone_mobile(), "", "") && saved;
                        }
                    }
                    // Re-reading the device contacts means a second tap will not insert the same
                    // numbers again.
                    getPhoneContacts();
                    DialogFactory.hideRequestDialog();
                    // One toast summarises the whole sync.
                    Toast.makeText(getActivity(), saved ? "通讯录保存成功！" : "通讯录保存失败！", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    lin_fail.setVisibility(View.VISIBLE);
                    // With no data the letter index is hidden; case 4 shows it again after a
                    // refresh that finds members.
                    letterIndexView.setVisibility(View.GONE);
                    break;
                case 3:
                    Toast.makeText(getActivity(), "通讯录保存失败！", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    lin_fail.setVisibility(View.GONE);
                    letterIndexView.setVisibility(View.VISIBLE);
                    initData();
                    // A refresh reuses the existing adapter by swapping in the rebuilt list and
                    // map, instead of creating a new adapter as case 0 does.
                    adapter.list = list_show;
                    adapter.map_IsHead = map_IsHead;
                    adapter.notifyDataSetChanged();
                    spullToRefreshLayout.refreshFinish(PullToRefreshListLayout.SUCCEED);
                    break;
                case 5:
                    spullToRefreshLayout.refreshFinish(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 添加title数据类型
     */
    protected void initData() {
        // Both outputs are cleared first because initData runs again on every refresh.
        list_show.clear();
        map_IsHead.clear();
        MemberSortUtil sortUtil = new MemberSortUtil();
        // Sorting first places each section title before the contacts that follow it; a head char
        // that shows up again later gets no new title.
        Collections.sort(list_all, sortUtil);
        for (int i = 0; i < list_all.size(); i++) {
            PhoneBean contact = list_all.get(i);
            boolean hadHeader = true;
            // The first contact for a head char gets a title row copied from its own fields, and
            // the title's index is recorded. For example, assuming a title shares its contact's
            // head char, sorted contacts a1 and a2 under A and b1 under B give list_show [title A,
            // a1, a2, title B, b1] and map_IsHead {A: 0, B: 3}.
            if (!map_IsHead.containsKey(contact.getHeadChar())) {
                hadHeader = false;
                PhoneBean header = new PhoneBean();
                header.setName(contact.getName());
                header.setType(TITLE);
                header.setAvatar(contact.getAvatar());
                header.setPhone_mobile(contact.getPhone_mobile());
                header.setPhone(contact.getPhone());
                header.setPosition(contact.getPosition());
                header.setDepartment(contact.getDepartment());
                list_show.add(header);
                map_IsHead.put(header.getHeadChar(), list_show.size() - 1);
            }
            // onlyOne is true for a contact that has just opened its section and false for every
            // later contact in it; in the example, a1 and b1 get true and a2 gets false.
            if (hadHeader) {
                contact.setOnlyOne(false);
            } else {
                contact.setOnlyOne(true);
            }
            list_show.add(contact);
        }
    }

    /**
     * 初始化数据
     */
    private void initAdapter() {
        // The adapter holds references to list_show and map_IsHead, which initData clears and
        // refills in place.
        adapter = new PhoneAdapter(getActivity(), list_show, map_IsHead);
        listView.setAdapter(adapter);
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // A failed refresh ends the pull animation with FAIL; a failed sync request hides the
        // dialog and shows the save-failure toast.
        if (request.getTag() == "refre_addressbooks") {
            handler.sendMessage(handler.obtainMessage(5, PullToRefreshListLayout.FAIL, 0));
        } else if (request.getTag() == "get_all") {
            DialogFactory.hideRequestDialog();
            handler.sendMessage(handler.obtainMessage(3));
        }
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "addressbooks") {
            // list_all is replaced by the parsed list, which initData later sorts in place.
            list_all = JSONContents.get_addressbooks(json.toString());
            if (list_all.size() > 0)
                handler.sendMessage(handler.obtainMessage(0));
            else
                handler.sendMessage(handler.obtainMessage(2));
        } else if (request.getTag() == "refre_addressbooks") {

            list_all = JSONContents.get_addressbooks(json.toString());
            if (list_all.size() > 0) {

                handler.sendMessage(handler.obtainMessage(4));
            } else {
                // An empty refresh shows the empty layout and still ends the pull animation as
                // succeeded.
                handler.sendMessage(handler.obtainMessage(2));
                handler.sendMessage(handler.obtainMessage(5, PullToRefreshListLayout.SUCCEED, 0));
            }
        } else if (request.getTag() == "get_all") {
            Log.e("TAG", "OnSuccess: --> " + json.toString());
            list_all_address = JSONContents.getAllAddressbooks(json.toString());
            // An empty member list is treated as a save failure.
            if (list_all_address.size() > 0)
                handler.sendMessage(handler.obtainMessage(1));
            else {
                DialogFactory.hideRequestDialog();
                handler.sendMessage(handler.obtainMessage(3));
            }
        }
    }


    @Override
    public void onRefresh(PullToRefreshListLayout pullToRefreshLayout) {
        // Kept so that the handler, which runs after the reply, can end this pull.
        this.spullToRefreshLayout = pullToRefreshLayout;
        YWDAPI.Get("/api/whhm/hm/addressbooks").setTag("refre_addressbooks").setCallback(this).execute();
    }

    /**
     * Does nothing, so the list has no paging.
     */
    @Override
    public void onLoadMore(PullToRefreshListLayout pullToRefreshLayout) {

    }

    /**
     * 得到手机通讯录联系人信息
     **/
    private void getPhoneContacts() {
        // Fresh lists replace the old ones, so each call reflects only the device's current
        // contacts.
        mContactsName = new ArrayList<String>();
        mContactsNumber = new ArrayList<String>();
        ContentResolver resolver = getActivity().getContentResolver();

        // 获取手机联系人
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);

        if (phoneCursor != null) {
            // Rows without a number are skipped, which keeps names and numbers aligned by index.
            while (phoneCursor.moveToNext()) {

                //得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                //当手机号码为空的或者为空字段 跳过当前循环
                if (TextUtils.isEmpty(phoneNumber))
                    continue;

                //得到联系人名称
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);

                Log.e("TAG", "getPhoneContacts: contactName==>" + contactName);
                mContactsName.add(contactName);
                mContactsNumber.add(phoneNumber);
            }

            // Closed after the loop; a null cursor leaves both lists empty.
            phoneCursor.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refilled on every resume, so changes to the logged-in user's info appear after returning
        // from another screen.
        user_name.setText(app.getInfo().getName());
        user_phone.setText("手机号码:" + app.getInfo().getPhone_mobile());
        YWDImage.Create(getActivity(), app.getInfo().getAvatar(), 300, 300, 1, 80, false).into(im_avatar);
    }

    /**
     * 向手机中插入联系人 (电话号码)
     *
     * @param given_name       名
     * @param mobile_number    手机号码
     * @param work_email       工作邮箱
     * @param im_qq            QQ
     * @return 添加是否成功
     */
    public boolean insert(String given_name, String mobile_number, String work_email, String im_qq) {
        boolean b = false;
        try {
            //往手机通讯录添加----联系人
            ContentValues values = new ContentValues();
            // An empty raw contact is created first, and each Data row below is linked to it
            // through rawContactId.
            Uri rawContactUri = getActivity().getContentResolver().insert(RawContacts.CONTENT_URI, values);
            long rawContactId = ContentUris.parseId(rawContactUri);
            // 向指定的数据库插入要插入的名
            if (given_name != "") {
                values.clear();
                values.put(Data.RAW_CONTACT_ID, rawContactId);
                values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
                values.put(StructuredName.GIVEN_NAME, given_name);
                getActivity().getContentResolver().insert(Data.CONTENT_URI, values);
            }
            //插入手机号码，并设置为手机号码
            if (mobile_number != "") {
                values.clear();
                values.put(Data.RAW_CONTACT_ID, rawContactId);
                values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                values.put(Phone.NUMBER, mobile_number);
                values.put(Phone.TYPE, Phone.TYPE_MOBILE);
                getActivity().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }
            //插入工作邮箱并设置
            if (work_email != "") {
                values.clear();
                values.put(Data.RAW_CONTACT_ID, rawContactId);
                values.put(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
                values.put(Email.DATA, work_email);
                values.put(Email.TYPE, Email.TYPE_WORK);
                getActivity().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }
            //插入QQ号
            if (im_qq != "") {
                values.clear();
                values.put(Data.RAW_CONTACT_ID, rawContactId);
                values.put(Data.MIMETYPE, Im.CONTENT_ITEM_TYPE);
                values.put(Im.DATA, im_qq);
                values.put(Im.DATA5, Im.PROTOCOL_QQ);
                getActivity().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }

            // Each inserted contact gets the app launcher icon as its photo, stored as PNG bytes
            // at quality 100.
            Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

            ByteArrayOutputStream os = new ByteArrayOutputStream();
            sourceBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            byte[] picData = os.toByteArray();

            values.put(Data.RAW_CONTACT_ID, rawContactId);
            values.put(Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Photo.PHOTO,picData);
            getActivity().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            // Reached only when every insert has returned without throwing. Any exception yields
            // false, and rows written before it stay in the device's contacts.
            b = true;

        } catch (Exception e) {

        }

        return b;
    }

    //排序类
    public class MemberSortUtil implements Comparator<PhoneBean> {

        @Override
        public int compare(PhoneBean lhs, PhoneBean rhs) {
            // Compares the name_en values with a Locale.CHINA Collator, which orders by locale
            // rules rather than raw char codes; a Collator is requested on each comparison.
            Comparator cmp = Collator.getInstance(Locale.CHINA);
            return cmp.compare(lhs.getName_en(), rhs.getName_en());
        }
    }
}
