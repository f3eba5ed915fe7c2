/*
 * Lets the user file a refund for an order: choose a reason in a spinner, attach photos, add a
 * remark, then post it all to the supply/refund endpoint. The grid's backing list, photos, holds
 * ItemSummary entries of type 0, each a chosen photo with its path. While fewer than maxPhotos
 * entries are held, one type-1 add-photo cell follows them, and refreshPhotos rebuilds the list
 * each time it changes. Camera and picker results come in through onActivityResult, and deletions
 * come in as NewPublishItemEvent. On submit, a refund with no photos goes straight to
 * submitRefund; otherwise the paths are handed to UploadImageService.
 */
package com.alnevia.ppcourier.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.PublishGridAdapter;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.custom_view.GridViewForScrollView;
import com.alnevia.ppcourier.event.NewPublishItemEvent;
import com.alnevia.ppcourier.model.ItemSummary;
import com.alnevia.ppcourier.service.UploadImageService;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.ArrayList;

/**
 * 选择退款原因以及添加图片
 */
public class RefundApplyActivity extends BaseActivity implements View.OnClickListener {

    private GridViewForScrollView gridView;
    private Spinner reasonSpinner;
    private EditText markEdit;
    private TextView messageView;
    private String[] reasons;

    private PublishGridAdapter photoAdapter;
    ArrayList photos;

    ProgressDialog progressDialog;

    /**
     * 记录选择的退款理由的位置
     */
    int selectedReason = 0;

    /**
     * 取出类型为0(已选图片)的条目的路径
     */
    @SuppressWarnings("all")
    private ArrayList filterLocalPhotos(ArrayList dataList) {
        // Returns a new list of paths, so callers can remove entries from it without touching
        // photos. The type-1 add cell is skipped.
        ArrayList photos = new ArrayList();
        for(ItemSummary photo : (ArrayList<ItemSummary>) dataList){
            if(photo.getType() == 0){
                photos.add(photo.getPath());
            }
        }
        return photos;
    }

    /**
     * maxPhotos is the count at which refreshPhotos stops appending the add cell. takePhotoRequest
     * and pickPhotoRequest are the request codes that onActivityResult dispatches on.
     */
    int maxPhotos = 3;
    int reserved = 0;
    private final int takePhotoRequest = 3;
    private final int pickPhotoRequest = 4;

    final void showPhotoSourceDialog() {
        final String[] items = new String[]{
                getResources().getString(R.string.take_photos_pic),
                getResources().getString(R.string.loacal_pic)
        };
        // The two source options appear in a plain ListView inside an AlertDialog.
        // PhotoSourceClickListener2 receives both the activity and that dialog.
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(listView).show();
        listView.setOnItemClickListener(new PhotoSourceClickListener2(this, dialog));
    }

    void submitRefund(String picPaths){
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        String url = UserSession.getHttpUrlPrefix() + "?r=supply/refund";
        DebugLog.logHttp(url);

        // Sent as form body parameters. reason is the text from refund_reasons at selectedReason,
        // not the index, and orderid comes from the "id" extra.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("orderid", getIntent().getStringExtra("id"));
        params.addBodyParameter("reason", reasons[selectedReason]);
        // pics and mark are left out when empty, so a submit with picPaths "" and no remark sends
        // neither key.
        if(!TextUtils.isEmpty(picPaths))
            params.addBodyParameter("pics", picPaths);
        if(!TextUtils.isEmpty(markEdit.getText().toString()))
            params.addBodyParameter("mark", markEdit.getText().toString());

        client.send(HttpMethod.POST, url, params, new RefundCallback(this) );

    }

    private void refreshPhotos(ArrayList<String> imgPaths, boolean isDelete) {
        // With isDelete false, the existing type-0 items are kept and imgPaths is appended after
        // them. With isDelete true, imgPaths is taken as the complete new photo list. Example:
        // photos a and b plus the add cell; deleting position 0 passes [b], which gives b followed
        // by the add cell.
        ArrayList newDataList = new ArrayList();
        if (!isDelete)
            for (ItemSummary item : (ArrayList<ItemSummary>) photos) {
                if (item.getType() == 0)
                    newDataList.add(item);
            }

        if (imgPaths != null && imgPaths.size() > 0){
            for (String path : imgPaths) {
                ItemSummary item = new ItemSummary();
                item.setType(0);
                item.setPath(path);
                newDataList.add(item);
            }
        }
        // 未满时在末尾加上类型为1的添加按钮
        if (newDataList.size() < maxPhotos) {
            ItemSummary item = new ItemSummary();
            item.setType(1);
            newDataList.add(item);
        }

        // photos is cleared and refilled in place, not replaced, because photoAdapter was built
        // around this same list object.
        photos.clear();
        photos.addAll(newDataList);

        photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK){
            switch (requestCode){
                case takePhotoRequest:
                    // The file name is rebuilt from the number of photos already chosen when the
                    // result arrives. With one photo held, it points at temp1.jpg in the cache
                    // directory.
                    String picDir = CommonUtils.getCacheFile(this, "temp" + filterLocalPhotos(photos).size() + ".jpg").getPath();
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(picDir);
                    refreshPhotos(paths, false);
                    break;
                case pickPhotoRequest:
                    // The picker returns its chosen paths under "dirs", and they are appended
                    // after the photos already held.
                    ArrayList<String> dirs = data.getStringArrayListExtra("dirs");
                    LogUtils.d(dirs.toString());
                    refreshPhotos(dirs, false);
                    break;
                default:
            }
        }

    }

    private void registerUploadReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alnevia.ppcourier.UPLOAD_SUCCESS");
        registerReceiver(uploadReceiver, intentFilter);
    }

    private BroadcastReceiver uploadReceiver = new UploadReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Paired with the registration in onCreate. Upload broadcasts sent while paused are still
        // received.
        unregisterReceiver(uploadReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_refund_apply);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        findViewById(R.id.back_linear_layout).setOnClickListener(this);

        TextView iconicTv = (TextView) findViewById(R.id.action_iconic);
        iconicTv.setTypeface(MyApplication.getIconTypeface());

        gridView = (GridViewForScrollView) findViewById(R.id.gridview);

        photos = new ArrayList();
        photoAdapter = new PublishGridAdapter(this, photos);
        gridView.setAdapter(photoAdapter);
        // Passing null seeds the grid with only the add cell.
        refreshPhotos(null, false);

        reasonSpinner = (Spinner) findViewById(R.id.spinner);
        markEdit = (EditText) findViewById(R.id.mark_et);

        messageView = (TextView) findViewById(R.id.msg_tv);
        // The amount comes from the "price" extra as text.
        messageView.setText("你的退款金额为" + getIntent().getStringExtra("price") + "元");

        findViewById(R.id.apply_btn).setOnClickListener(this);

        reasons = getResources().getStringArray(R.array.refund_reasons);
        // selectedReason just tracks the spinner position; onClick decides what counts as a valid
        // choice.
        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedReason = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add cell (view type 1) reacts to taps; taps on photo cells do nothing
                // here.
                switch (photoAdapter.getItemViewType(position)){
                    case 1:
                        showPhotoSourceDialog();
                        break;
                }
            }
        });

        // Registers the receiver for the UPLOAD_SUCCESS action; UploadReceiver was built with this
        // activity.
        registerUploadReceiver();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_linear_layout:
                finish();
                break;
            case R.id.apply_btn:
                // Position 0 counts as no reason chosen and is refused with a toast.
                if(selectedReason > 0){
                    ArrayList localDirs = filterLocalPhotos(photos);
                    // The progress dialog is shown on both paths. With no local photos, the refund
                    // is posted at once with an empty pics value, which submitRefund leaves out.
                    if(localDirs.size() == 0){
                        progressDialog.show();
                        submitRefund("");
                    } else {
                        progressDialog.show();
                        Intent uploadIntent = new Intent(this, UploadImageService.class);
                        // The service gets flag 1 and the local paths. submitRefund is not called
                        // on this path.
                        uploadIntent.putExtra("flag", 1);
                        uploadIntent.putStringArrayListExtra("dirs", localDirs);
                        startService(uploadIntent);
                    }
                } else {
                    Toast.makeText(this, "请选择退款原因", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void onEventMainThread(NewPublishItemEvent event){
        // Type 0 removes the photo at event.position. Checking against the local path count skips
        // positions outside the photos, such as the add cell. The shortened list is passed as a
        // delete, so it replaces the old photo list.
        switch (event.type){
            case 0:
                ArrayList localDirs = filterLocalPhotos(photos);
                if(event.position < localDirs.size()){
                    localDirs.remove(event.position);
                    refreshPhotos(localDirs, true);
                }

                break;
        }
    }

}
