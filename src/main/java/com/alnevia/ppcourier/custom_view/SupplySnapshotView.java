/*
 * Shows a snapshot of a supply posting: poster avatar, nickname, certification level, optional
 * price, description and a horizontal strip of pictures. Child views are looked up and the picture
 * list and adapter are created in onFinishInflate, so a bind method works only after that has run.
 * Each bind method fills the same views from a different model, and the arrow views scroll the
 * strip one item past the visible range.
 */
package com.alnevia.ppcourier.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.SupplyPicturesAdapter;
import com.alnevia.ppcourier.model.json_model.ApplySupplyResultModel;
import com.alnevia.ppcourier.model.json_model.ApplySupplyResultPicsModel;
import com.alnevia.ppcourier.model.json_model.SupplyDetailModel;
import com.alnevia.ppcourier.model.json_model.SupplyDetailPictureModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SupplySnapshotView extends RelativeLayout implements View.OnClickListener
{
    private Context context;
    private CircleImageView avatarImageView;
    private TextView nicknameTextView;
    private ImageView certifyIcon;
    private TextView certifyContentTextView;
    private TextView priceTextView;
    private TextView titleTextView;
    private LinearLayout picsLayout;
    private ImageView leftArrowImageView;
    private ImageView rightArrowImageView;
    private HorizontalListView picsListView;

    /**
     * Backing list shared with the adapter; bind methods add to it and then notify the adapter
     * rather than replacing it.
     */
    private List pictures;
    private SupplyPicturesAdapter adapter;

    public SupplySnapshotView(Context context)
    {
        // A view built in code is not inflated from XML, so onFinishInflate is called here by hand
        // to look up the children and set up the list.
        this(context, null);
        onFinishInflate();
    }

    public SupplySnapshotView(Context context,AttributeSet attributeSet)
    {
        super(context, attributeSet);
        this.context = context;
        // The layout is inflated into this view itself; its children are found later in
        // onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.view_supply_sanpshot,this,true);
    }

    /**
     * Picks the badge and caption for levels 0 to 5; 0 reads as not verified and 1 to 5 as
     * verified. Any other level leaves both views as they were.
     */
    private void updateCertifyLevel(int level)
    {
        switch (level)
        {
            case 0:
                certifyIcon.setImageResource(R.drawable.level_0);
                certifyContentTextView.setText(R.string.has_not_verified);
                break;
            case 1:
                certifyIcon.setImageResource(R.drawable.level_1);
                certifyContentTextView.setText(R.string.has_verified);
                break;
            case 2:
                certifyIcon.setImageResource(R.drawable.level_2);
                certifyContentTextView.setText(R.string.has_verified);
                break;
            case 3:
                certifyIcon.setImageResource(R.drawable.level_3);
                certifyContentTextView.setText(R.string.has_verified);
                break;
            case 4:
                certifyIcon.setImageResource(R.drawable.level_4);
                certifyContentTextView.setText(R.string.has_verified);
                break;
            case 5:
                certifyIcon.setImageResource(R.drawable.level_5);
                certifyContentTextView.setText(R.string.has_verified);
                break;
        }
    }

    /**
     * Binds an apply result: the price is hidden, and each picture is copied into a
     * SupplyDetailPictureModel carrying only its 2x URL, so the adapter gets the same item type as
     * in bindSupplyDetail. A null or empty picture list hides the strip.
     */
    public void bindApplyResult(ApplySupplyResultModel model)
    {
        // The default face image is shown while loading, on failure and for an empty URL, and
        // loaded avatars are cached in memory and on disk.
        DisplayImageOptions options = new Builder().cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(R.drawable.face_default).showImageOnLoading(R.drawable.face_default).showImageOnFail(R.drawable.face_default).build();
        ImageLoader.getInstance().displayImage(model.getPoster().getPicUrl2x(),avatarImageView,options);
        nicknameTextView.setText(model.getPoster().getNickname());
        updateCertifyLevel(model.getPoster().getCertifyLevel());

        priceTextView.setVisibility(View.GONE);
        titleTextView.setText(model.getDescription());

        if(model.getPictures() != null && model.getPictures().size()>0)
        {
            picsLayout.setVisibility(View.VISIBLE);
            List detail_pictures = new ArrayList();
            for(ApplySupplyResultPicsModel m : (List<ApplySupplyResultPicsModel>) model.getPictures())
            {
                SupplyDetailPictureModel pictureModel = new SupplyDetailPictureModel();
                pictureModel.setPicUrl2x(m.getPicUrl2x());
                detail_pictures.add(pictureModel);
            }

            pictures.addAll(detail_pictures);
            adapter.notifyDataSetChanged();
        }else
        {
            picsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a supply detail: the price text is the price and its unit concatenated with no
     * separator, and the model's picture list is added to the strip as it is. A null or empty list
     * hides the strip.
     */
    public void bindSupplyDetail(SupplyDetailModel model)
    {
        DisplayImageOptions options = new Builder().cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(R.drawable.face_default).showImageOnLoading(R.drawable.face_default).showImageOnFail(R.drawable.face_default).build();
        ImageLoader.getInstance().displayImage(model.getPoster().getPicUrl2x(),avatarImageView,options);
        nicknameTextView.setText(model.getPoster().getNickname());
        updateCertifyLevel(model.getPoster().getCertifyLevel());

        priceTextView.setText(model.getPrice()+model.getPriceUnit());
        priceTextView.setVisibility(View.VISIBLE);

        titleTextView.setText(model.getDescription());

        if(model.getPicUrls() != null && model.getPicUrls().size()>0)
        {
            picsLayout.setVisibility(View.VISIBLE);
            pictures.addAll(model.getPicUrls());
            adapter.notifyDataSetChanged();
        }else
        {
            picsLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.left_arrow_iv:
                int index = picsListView.getFirstVisiblePosition() - 1;
                if(index >= 0)
                    picsListView.scrollToPosition(index);
                break;
            case R.id.right_arrow_iv:
                int index2 = picsListView.getLastVisiblePosition() + 1;
                if(index2 < adapter.getCount())
                    picsListView.scrollToPosition(index2);
                break;
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        avatarImageView = (CircleImageView)findViewById(R.id.circle_image_view);
        nicknameTextView = (TextView)findViewById(R.id.nickname_tv);
        certifyIcon = (ImageView)findViewById(R.id.certify_icon);
        certifyContentTextView = (TextView)findViewById(R.id.certify_content_tv);
        priceTextView = (TextView)findViewById(R.id.price_tv);
        titleTextView = (TextView)findViewById(R.id.title_tv);

        picsLayout = (LinearLayout)findViewById(R.id.pics_ll);
        leftArrowImageView = (ImageView)findViewById(R.id.left_arrow_iv);
        rightArrowImageView = (ImageView)findViewById(R.id.right_arrow_iv);
        picsListView = (HorizontalListView)findViewById(R.id.pics_hlv);

        leftArrowImageView.setOnClickListener(this);
        rightArrowImageView.setOnClickListener(this);

        pictures = new ArrayList();
        adapter = new SupplyPicturesAdapter(context,pictures);
        picsListView.setAdapter(adapter);
    }
}
