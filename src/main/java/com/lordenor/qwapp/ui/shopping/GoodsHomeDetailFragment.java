/*
 * Shows one goods item's detail page: the "extra_id" argument drives a single LoadData request,
 * and its completion fills the injected views through initWidget, which also builds the comment
 * sub-fragment, extra-info list, gallery pager, recommendations, free-shipping mark and an
 * optional countdown. A load error shows a warning toast and finishes the host activity. A
 * host-registered GoodsImageLoadSuccess listener hears about arriving data, new gallery image
 * views, a starting countdown and its end.
 */
package com.lordenor.qwapp.ui.shopping;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.GoodsDetailEntity;
import com.lordenor.qwapp.entity.GoodsExtraEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.LoadingHelper;
import com.lordenor.qwapp.util.UnitUtils;
import com.lordenor.qwapp.widget.CircleBar;
import com.lordenor.qwapp.widget.CustomToast;
import com.lordenor.qwapp.widget.DragScrollView;
import com.lordenor.qwapp.widget.TimerTextView;
import com.zsx.adapter.Lib_BasePagerAdapter;
import com.zsx.network.Lib_HttpRequest;
import com.zsx.network.Lib_HttpResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品首页Fragment
 */
public class GoodsHomeDetailFragment extends _BaseFragment {

	@InjectView(R.id.viewPager)
	public ViewPager mViewPager;

	@InjectView(R.id.layout_circleBar)
	public CircleBar circleBar;

	@InjectView(R.id.tv_name)
	public TextView mNameTV;

	@InjectView(R.id.tv_price)
	public TextView mPriceTV;

	@InjectView(R.id.tv_count)
	public TextView mCountTV;

	@InjectView(R.id.scrollView)
	public DragScrollView mScrollView;

	@InjectView(R.id.layout_goods)
	public View contentView;

	@InjectView(R.id.topPager)
	public View topViewPagerLayout;

	@InjectView(R.id.comment_num_tv)
	public TextView commentNumTv;

	@InjectView(R.id.layout_recommend)
	public LinearLayout recommendLayout;
	
	@InjectView(R.id.layout_bottom_prompt)
	public LinearLayout bottomPrompt;
	
	@InjectView(R.id.timer_text)
	public TimerTextView timerTextView;
	
	@InjectView(R.id.comment_layout)
	public LinearLayout commentLayout;
	
	@InjectView(R.id.tv_free_ship)
	public TextView freeShipTv;
	
	@InjectView(R.id.layout_recommends)
	public LinearLayout layoutRecommends;
	
	@InjectView(R.id.extra_info_list)
	public ListView extraInfoList;
	
	@InjectView(R.id.timer_layout)
	public LinearLayout timerLayout;
	
	/**
	 * Set from the "extra_id" argument; when it is null no request is made and the page stays
	 * unfilled.
	 */
	private String goodId;

	/**
	 * Created only when goodId is present; onClick checks its cache to know that a result has
	 * arrived.
	 */
	private LoadData<GoodsDetailEntity> loadData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_good_detail, null);
		ButterKnife.inject(this, view);

		initViews();
		return view;
	}

	/**
	 * 初始化并加载商品详情
	 */
	private void initViews() {
		Bundle bundle = getArguments();
		goodId = bundle.getString("extra_id");
		if (goodId != null) {
			loadData = new LoadData<GoodsDetailEntity>(LoadData.Api.商品详情首页, this);
			// On completion the page is filled first, then a registered listener gets
			// imageLoadSuccess with a null view, which marks the data itself rather than a gallery
			// image.
			loadData._setOnLoadingListener(new LoadingHelper<GoodsDetailEntity>(mScrollView, loadData) {
				@Override
				public void __onComplete(Lib_HttpRequest<Object> request, Lib_HttpResult<GoodsDetailEntity> result) {
					initWidget(result.getData());
					if (loadSuccess != null)
						loadSuccess.imageLoadSuccess(null, result.getData());
				}

				@Override
				public void onLoadError(LoadData.Api api, Lib_HttpRequest<Object> request, Lib_HttpResult<GoodsDetailEntity> data, boolean isAPIError,
						String error_message) {
					_showToastForBig(CustomToast.ToastStyle.Warn, error_message);
					// Closing the host activity means a failed load never leaves an empty detail
					// page on screen.
					getActivity().finish();
				}
			});
			// Both stay empty unless "extra_Strings" is given, where index 0 is the id and index 1
			// the type; they reach _loadData type first, e.g. {"7","2"} sends goodId, "2", "7".
			String special_id = "", special_type = "";
			if (bundle.containsKey("extra_Strings")) {
				String[] special = bundle.getStringArray("extra_Strings");
				special_id = special[0];
				special_type = special[1];
			}
			loadData._loadData(goodId, special_type, special_id);
			bottomPrompt.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs with each completed load's entity; goods_info is read without a null check, so it must
	 * be present.
	 */
	protected void initWidget(final GoodsDetailEntity en) {
		initUserComment(en);
		initExtraInfo(en);
		mNameTV.setText(en.goods_info.goods_name);
		// Appends to the text the layout already gives the price view instead of replacing it, so
		// that text stays in front of the price.
		mPriceTV.append(_toPrice(en.goods_info.app_price));
		mCountTV.setText("月销" + en.goods_info.sold_num);
		// The layout's text carries a "$" mark that is swapped for the count, e.g. "($)" with
		// comment_count "12" becomes "(12)"; since the current text is read, a second call finds
		// no mark left.
		commentNumTv.setText(commentNumTv.getText().toString().replace("$", en.comment_count));

		if (en.goods_gallery != null) {
			Lib_BasePagerAdapter<String> pageAdapter = new Lib_BasePagerAdapter<String>(getActivity(), en.goods_gallery) {

				@Override
				public View getView(LayoutInflater inflater, final int position, String item, View convertView, ViewGroup root) {
					ImageView imagePager;
					// Only a newly made ImageView is reported to the listener; a recycled
					// convertView is reused without a callback.
					if (convertView == null) {
						imagePager = new ImageView(inflater.getContext());
						if (loadSuccess != null)
							loadSuccess.imageLoadSuccess(imagePager, en);
					} else {
						imagePager = (ImageView) convertView;
					}
					imagePager.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle mBundle = new Bundle();
							// position is captured when the page is bound so the viewer opens on
							// the tapped image; the gallery list must itself be Serializable for
							// this cast to succeed.
							mBundle.putInt("extra_Integer", position);
							mBundle.putSerializable("extra_Serializable", (Serializable) en.goods_gallery);
							startActivityForFragment(GraghicBigimageFragment.class, mBundle);
						}

					});

					imagePager.setScaleType(ImageView.ScaleType.FIT_XY);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
						imagePager.setFitsSystemWindows(true);

					_displayImageView(item, imagePager);
					return imagePager;
				}
			};
			mViewPager.setAdapter(pageAdapter);
			// Setting the top pager's height to the screen width makes the gallery area square;
			// with no layout params yet, the layout's own height is kept.
			ViewGroup.LayoutParams lp = topViewPagerLayout.getLayoutParams();
			if (lp != null) {
				lp.height = getScreenWidth();
				topViewPagerLayout.setLayoutParams(lp);
			}
			circleBar._setViewPager(mViewPager);
		}

		if (en.recommend_goods != null)
			initRecommendProducts(en.recommend_goods);
		// Only the value 1 shows the free-shipping mark; any other value leaves the layout's
		// default visibility.
		if(en.goods_info.is_free_shipping==1){
			freeShipTv.setVisibility(View.VISIBLE);
		}
		// A countdown runs only when remaining_time is above zero, with the time set before
		// beginRun; the host hears loadSuccess only in this branch, so goods without a countdown
		// never trigger it.
		if(en.goods_info.remaining_time>0){
			timerLayout.setVisibility(View.VISIBLE);
			timerTextView.setTimes(en.goods_info.remaining_time);
			timerTextView.beginRun();
			timerTextView.setTimeOverListener(new TimerTextView.TimeOverListener() {			
				@Override
				public void timeOver() {
					if(loadSuccess!=null)
						loadSuccess.timeOver();
				}
			});
			if(loadSuccess!=null)
				loadSuccess.loadSuccess();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Called on every resume, the first included, to pick the countdown up again after onPause
		// stopped it.
		timerTextView.timerResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Only a running timer is paused and stopped.
		if(timerTextView.isRun()){
			timerTextView.timerPause();
			timerTextView.stopRun();
		}
	}
	
	/**
	 * 额外信息
	 * 
	 * @param en
	 */
	private void initExtraInfo(GoodsDetailEntity en) {
		// Row 0 is always an empty placeholder shown with the guarantee layout; row 1 is the
		// savings row, followed by an optional payment row and one promotion row per ad, and only
		// ad rows carry a link.
		List<GoodsExtraEntity> extraInfo = new ArrayList<GoodsExtraEntity>();
		GoodsDetailEntity.GoodsInfo goods_info = en.goods_info;
		extraInfo.add(new GoodsExtraEntity("", ""));
		GoodsExtraEntity entity = new GoodsExtraEntity();
		// With a user reduction, row 1 shows it and adds points as a sub row only when pay_points
		// is positive; otherwise the row shows points alone, e.g. empty user_reduction and
		// pay_points 5 give "5趣豆".
		if (!goods_info.user_reduction.isEmpty()) {
			entity.setTitle("省");
			entity.setContent(goods_info.user_reduction);
			if (goods_info.pay_points > 0) {
				entity.setSubTitle("送");
				entity.setSubContent(goods_info.pay_points + "趣豆");
			}
		} else {
			entity.setTitle("送");
			entity.setContent(goods_info.pay_points + "趣豆");
		}
		extraInfo.add(entity);
		
		if (!goods_info.payment_reduction.isEmpty())
			extraInfo.add(new GoodsExtraEntity(goods_info.payment_reduction, "惠"));
		
		if (en.goods_ad != null && en.goods_ad.size() > 0) {
			for (GoodsDetailEntity.GoodsAdd goodsAdd : en.goods_ad)
				extraInfo.add(new GoodsExtraEntity(goodsAdd.main_title, "促", goodsAdd.link_url));
		}
		extraInfoList.setAdapter(new _BaseAdapter<GoodsExtraEntity>(getActivity(), extraInfo) {
			@Override
			public View getView(LayoutInflater inflater, final GoodsExtraEntity goodsExtraEntity, int position, View convertView, ViewGroup root) {

				// Row 0 is inflated anew on every bind; other rows go through _getViewHolder,
				// whose array holds the row view at index 0 and the five listed ids at indexes 1
				// to 5 in the order passed.
				int type = getItemViewType(position);
				if (type == 0)
					convertView = inflater.inflate(R.layout.item_goods_guarantee, null);
				else {
					View[] mView = _getViewHolder(inflater, convertView, root, R.layout.item_goods_extra_info, R.id.extra_info_title
							, R.id.extra_info_content, R.id.right_arrow, R.id.sub_extra_info_title, R.id.sub_extra_info_content);
					TextView titleTV = _toTextView(mView[1]);
					titleTV.setText(goodsExtraEntity.title);

					TextView contentTV = _toTextView(mView[2]);
					contentTV.setText(goodsExtraEntity.content);

					// Recycled rows are reset on each bind: the arrow shows only for rows with a
					// link, and the sub title and content only when subTitle is set.
					if (goodsExtraEntity.linkUrl != null)
						mView[3].setVisibility(View.VISIBLE);
					else
						mView[3].setVisibility(View.GONE);

					final TextView subTitle = _toTextView(mView[4]);
					final TextView subContent = _toTextView(mView[5]);
					if (goodsExtraEntity.subTitle != null) {
						subTitle.setText(goodsExtraEntity.subTitle);
						subContent.setText(goodsExtraEntity.subContent);
						subTitle.setVisibility(View.VISIBLE);
						subContent.setVisibility(View.VISIBLE);
					} else {
						subTitle.setVisibility(View.GONE);
						subContent.setVisibility(View.GONE);
					}
					
					mView[0].setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Tapping a row without a link does nothing; a linked row opens the
							// web topic with the link as "extra_id".
							if (goodsExtraEntity.linkUrl != null) {
								Bundle bundle = new Bundle();
								bundle.putString("extra_id", goodsExtraEntity.linkUrl);
								GoodsHomeDetailFragment.this.startActivityForFragmentWithSystem(TopicWebFragment.class, R.color.lib_black, bundle);
							}
						}
					});
					convertView = mView[0];
				}
				return convertView;
			}

			// Two types, matching the 0 and 1 that getItemViewType returns, keep placeholder and
			// info rows in separate recycle pools.
			public int getViewTypeCount() {
				return 2;
			}

			@Override
			public int getItemViewType(int position) {
				if (position == 0)
					return 0;
				else
					return 1;
			}

		});
	}

	/**
	 * 显示评论数据
	 * 
	 * @param en
	 */
	private void initUserComment(GoodsDetailEntity en) {
		// The sub-fragment gets the whole entity and is told not to show all comments; with no
		// comments the section is hidden.
		if (en.comment_list != null && en.comment_list.size() > 0) {
			commentLayout.setVisibility(View.VISIBLE);
			GoodsCommentListFragment goodsCommentListFragment = new GoodsCommentListFragment();
			goodsCommentListFragment.setIsShowAll(false);
			Bundle bundle = new Bundle();
			bundle.putSerializable("extra_Serializable", en);
			goodsCommentListFragment.setArguments(bundle);

			// Put through the activity's fragment manager into layout_container, in place of any
			// list an earlier call or a restore left there.
			getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, goodsCommentListFragment).commit();
		}else
			commentLayout.setVisibility(View.GONE);

	}

	private void initRecommendProducts(List<GoodsDetailEntity.Recommend> recommend_goods) {
		// An empty list hides the section, while a null one is skipped by initWidget and leaves
		// the layout's visibility.
		if (recommend_goods.size() == 0)
			recommendLayout.setVisibility(View.GONE);
		else {
			// One params object with a 20 dp right margin is shared by every item; items are
			// inflated without a parent, so their params are set here.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, UnitUtils.dip2px(getActivity(), 20), 0);
			for (final GoodsDetailEntity.Recommend recommend : recommend_goods) {
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_shopping_goods_tuijian, null);
				ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
				TextView nameTv = (TextView) view.findViewById(R.id.tv_name);
				TextView priceTv = (TextView) view.findViewById(R.id.tv_price);
				_displayImageView(recommend.goods_img, imageView);
				nameTv.setText(recommend.goods_name);
				priceTv.setText("￥" + _toPrice(recommend.app_price));
				view.setLayoutParams(lp);
				layoutRecommends.addView(view);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("extra_id", recommend.goods_id);
						// Opens the recommended goods with its id under "extra_id", the same key
						// this fragment reads.
						startActivityForFragment(GoodsHomePageFragment.class, bundle);
					}
				});
			}
		}
	}

	@OnClick(value = { R.id.all_comment_tv })
	public void onClick(View view) {
		// Does nothing until a result is cached, so taps before the load returns are ignored.
		if (loadData._hasCache()) {
			Bundle bundle = new Bundle();
			switch (view.getId()) {
			case R.id.all_comment_tv:
				bundle = new Bundle();
				bundle.putString("extra_id", goodId);
				startActivityForFragment(GoodsCommentListFragment.class, bundle);
				break;

			default:
				break;
			}
		}
	}

	public DragScrollView getmScrollView() {
		return mScrollView;
	}
	
	public LinearLayout getBottomPrompt() {
		return bottomPrompt;
	}
	
	/**
	 * Callbacks for the host; imageLoadSuccess gets a null view when data arrives and a new
	 * ImageView for each gallery page created.
	 */
	interface GoodsImageLoadSuccess {
		public void imageLoadSuccess(View view, GoodsDetailEntity en);
		public void timeOver();
		public void loadSuccess();
	}
	
	/**
	 * May stay null; every call site checks it first.
	 */
	public GoodsImageLoadSuccess loadSuccess;
	
	public void setLoadSuccess(GoodsImageLoadSuccess loadSuccess) {
		this.loadSuccess = loadSuccess;
	}

}
