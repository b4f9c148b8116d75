/*
 * Shows a goods item's coupons in two lists, those still claimable and those already claimed,
 * starting from a BonusInfo passed in the fragment arguments. A tap on one coupon or on "get all"
 * sends a claim through GetCouponPresenter and records the coupons in a pending list. The
 * presenter reports back through getCouponSuccess or getCouponError, which either move the pending
 * coupons from the claimable list to the claimed one or discard them. After a success both updated
 * lists are posted on the default EventBus. The presenter is attached in onViewCreated and
 * detached in onDestroyView.
 */
package com.lordenor.qwapp.ui.shopping.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.GoodsDetailEntity.Bonus;
import com.lordenor.qwapp.entity.GoodsDetailEntity.BonusInfo;
import com.lordenor.qwapp.ui.shopping.presenter.GetCouponPresenter;
import com.lordenor.qwapp.widget.AdaptiveListView;
import com.lordenor.qwapp.widget.CustomToast;
import com.zhusx.core.adapter.Lib_BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GetCouponFragment extends _BaseFragment implements GetCouponView {

    @BindView(R.id.lst_get_coupon)
    AdaptiveListView getCouponLstView;
    @BindView(R.id.lst_usable_coupon)
    AdaptiveListView usableCouponLstView;
    @BindView(R.id.tv_get_coupon_count)
    TextView getCouponCountTv;
    @BindView(R.id.tv_usable_coupon_count)
    TextView usableCouponCountTv;
    @BindView(R.id.layout_bottom_global_protection)
    View getCouponLayout;
    @BindView(R.id.llayout_usable_coupon)
    View usableCouponLayout;

    /**
     * Created only for the first non-empty claimable list and kept afterwards; getCouponSuccess
     * and the "get all" tap read it and its data.
     */
    private _BaseAdapter<Bonus> canReceiveBonusAdapter;
    /**
     * Replaced on every initUsableCoupon call, each time over a fresh copy of the list it is
     * given.
     */
    private _BaseAdapter<Bonus> usableBonusAdapter;

    private GetCouponPresenter presenter = new GetCouponPresenter();// 领取优惠券
    private List<Bonus> bonusLst = new ArrayList<>();// 正在领取的优惠券

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.fragment_get_coupon, container, false);
        ButterKnife.bind(this, contextView);
        return contextView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached before the lists are built, since claims can only start from taps on those
        // lists.
        presenter.attachView(this);
        // The arguments must hold a BonusInfo under this key; a missing Bundle or value throws
        // here.
        BonusInfo bonusInfo = (BonusInfo) getArguments().getSerializable("extra_Serializable");
        initCanReceive(bonusInfo.can_receive);
        initUsableCoupon(bonusInfo.already_receive);
    }

    /**
     * 初始化可以领取的优惠券
     */
    private void initCanReceive(List<Bonus> can_receive) {
        // Also reached from getCouponSuccess with the shrunken list; once it is empty, both the
        // claimable section and the "get all" button are hidden.
        if (can_receive != null && can_receive.size() >= 1) {
            getCouponLayout.setVisibility(View.VISIBLE);
            getCouponCountTv.setText(String.format(getString(R.string.goods_get_coupon_count), can_receive.size()));
            // When the adapter already exists, only visibility and the count text are refreshed,
            // and getCouponSuccess calls notifyDataSetChanged itself.
            if (canReceiveBonusAdapter == null) {
                getCouponLstView.setAdapter(canReceiveBonusAdapter = new _BaseAdapter<Bonus>(getActivity(), can_receive) {
                    @Override
                    public View getView(LayoutInflater inflater, final Bonus bonus, int position, View convertView, ViewGroup parent) {
                        Lib_BaseAdapter.ViewHolder holder = _getViewHolder(convertView, parent, R.layout.item_shopping_able_coupon);
                        // 可领取状态
                        holder.getView(R.id.tv_is_have_coupon).setEnabled(true);
                        ((TextView) holder.getView(R.id.tv_is_have_coupon)).setTextColor(GetCouponFragment.this.getResources().getColor(R.color.red_quwang));
                        holder.getView(R.id.tv_is_have_coupon).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tapped coupon is recorded as pending. Success moves every
                                // pending coupon to the taken list, and failure drops them all.
                                presenter.getCoupon(GetCouponFragment.this.getContext(), bonus.type_id);
                                bonusLst.add(bonus);
                            }
                        });
                        // 是否可用状态不显示
                        holder.getView(R.id.checkbox_select).setVisibility(View.GONE);
                        holder.getView(R.id.tv_is_have_coupon).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_price, "¥" + bonus.type_money);
                        if (!TextUtils.isEmpty(bonus.bonus_description)) {
                            // A description such as "Min 100, All goods" gives the name "All
                            // goods" and the description "Min 100"; a text without a comma becomes
                            // the name, and tv_desc is not set.
                            String[] st = bonus.bonus_description.split(",");
                            if (st.length >= 2) {
                                holder.setText(R.id.tv_name, st[1].trim());
                                holder.setText(R.id.tv_desc, st[0]);
                            } else {
                                holder.setText(R.id.tv_name, bonus.bonus_description);
                            }
                        }
                        // A non-empty due_days text wins; otherwise the date line shows the start
                        // and end dates formatted through coupon_use_during.
                        if (!TextUtils.isEmpty(bonus.due_days)) {
                            holder.setText(R.id.tv_date, bonus.due_days);
                        } else {
                            holder.setText(R.id.tv_date, String.format(GetCouponFragment.this.getString(R.string.coupon_use_during), _toDateString(bonus.use_start_date), _toDateString(bonus.use_end_date)));
                        }
                        return holder.rootView;
                    }
                });
            }
        } else {
            getCouponLayout.setVisibility(View.GONE);
            getView().findViewById(R.id.tv_get_all).setVisibility(View.GONE);
        }
    }

    /**
     * 初始化已领取的优惠券
     */
    private void initUsableCoupon(List<Bonus> already_receive) {
        // The count line and section appear only when at least one coupon is claimed, but the
        // adapter below is rebuilt either way.
        if (already_receive != null && already_receive.size() >= 1) {
            usableCouponCountTv.setText(String.format(getString(R.string.goods_usable_coupon_count), already_receive.size()));
            usableCouponLayout.setVisibility(View.VISIBLE);
        } else {
            usableCouponLayout.setVisibility(View.GONE);
        }
        // Copying into a new list lets a null input still yield an empty adapter and keeps the
        // adapter from sharing the caller's list object.
        List<Bonus> usableLst = new ArrayList<>();
        if (already_receive != null) {
            usableLst.addAll(already_receive);
        }
        usableCouponLstView.setAdapter(usableBonusAdapter = new _BaseAdapter<Bonus>(getActivity(), usableLst) {
            @Override
            public View getView(LayoutInflater inflater, final Bonus bonus, int position, View convertView, ViewGroup parent) {
                Lib_BaseAdapter.ViewHolder holder = _getViewHolder(convertView, parent, R.layout.item_shopping_able_coupon);
                // 已领取，不可再领取
                holder.getView(R.id.checkbox_select).setVisibility(View.GONE);
                holder.getView(R.id.tv_is_have_coupon).setEnabled(false);
                ((TextView) holder.getView(R.id.tv_is_have_coupon)).setTextColor(GetCouponFragment.this.getResources().getColor(R.color.c_99));
                holder.getView(R.id.tv_is_have_coupon).setVisibility(View.VISIBLE);
                // Claimed rows reuse the claimable row layout with the button disabled, greyed and
                // relabelled.
                _toTextView(holder.getView(R.id.tv_is_have_coupon)).setText("已领取");
                _toTextView(holder.getView(R.id.tv_price)).setText("¥" + bonus.type_money);
                if (!TextUtils.isEmpty(bonus.bonus_description)) {
                    String[] st = bonus.bonus_description.split(",");
                    if (st.length >= 2) {
                        holder.setText(R.id.tv_name, st[1].trim());
                        holder.setText(R.id.tv_desc, st[0]);
                    } else {
                        holder.setText(R.id.tv_name, bonus.bonus_description);
                    }
                }
                if (!TextUtils.isEmpty(bonus.due_days)) {
                    holder.setText(R.id.tv_date, bonus.due_days);
                } else {
                    holder.setText(R.id.tv_date, String.format(GetCouponFragment.this.getString(R.string.coupon_use_during), _toDateString(bonus.use_start_date), _toDateString(bonus.use_end_date)));
                }
                return holder.rootView;
            }
        });
    }

    /**
     * 领取优惠券成功
     */
    @Override
    public void getCouponSuccess(String msg) {
        // Each pending coupon is dropped with List.remove(Object), which removes the first equal
        // element; a pending coupon not found in the list is skipped without error.
        for (int i = 0; i < bonusLst.size(); i++) {
            canReceiveBonusAdapter._getListsData().remove(bonusLst.get(i));
        }
        // With the adapter already set, this only updates the count text, or hides the section
        // when nothing is left.
        initCanReceive(canReceiveBonusAdapter._getListsData());
        canReceiveBonusAdapter.notifyDataSetChanged();
        // Pending coupons are appended after the claimed ones, and initUsableCoupon then builds a
        // new adapter over a copy of the combined list.
        usableBonusAdapter._getListsData().addAll(bonusLst);
        initUsableCoupon(usableBonusAdapter._getListsData());
        // Cleared only after both lists are updated, so the next claim starts with an empty
        // pending list.
        bonusLst.clear();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtra("bonus_info", bundle);
        BonusInfo bonusInfo = new BonusInfo();
        // The posted BonusInfo holds the two lists as returned by the adapters after the move
        // above.
        bonusInfo.can_receive = canReceiveBonusAdapter._getListsData();
        bonusInfo.already_receive = usableBonusAdapter._getListsData();
        // 优惠券消息通讯
        EventBus.getDefault().post(bonusInfo);
        _showToastForBig(CustomToast.ToastStyle.Success, msg);
    }

    /**
     * 领取优惠券失败
     */
    @Override
    public void getCouponError(String errMsg) {
        // A failed request leaves nothing pending.
        bonusLst.clear();
        _showToastForBig(CustomToast.ToastStyle.Error, errMsg);
    }

    @Override
    public void showProgress() {
        showProgressDialog(false);
    }

    @Override
    public void hideProgress() {
        dismissDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with attachView in onViewCreated, so the presenter is released together with the
        // views.
        presenter.detachView();
    }

    @OnClick(R.id.tv_get_all)
    public void onClick() {
        StringBuffer buffer = new StringBuffer();
        // Does nothing when the claimable adapter was never created, that is, when the initial
        // claimable list was null or empty.
        if (canReceiveBonusAdapter != null) {
            StatService.onEvent(getContext(), "getCouponAll", "优惠券-一键领取");
            // The ids are joined with a trailing comma, so coupons with type_id 3 and 7 produce
            // "3,7,".
            for (int i = 0; i < canReceiveBonusAdapter.getCount(); i++) {
                buffer.append(canReceiveBonusAdapter.getItem(i).type_id).append(",");
            }
            // Clearing first keeps coupons that were tapped singly and are still pending from
            // being listed twice once every claimable coupon is added.
            bonusLst.clear();
            bonusLst.addAll(canReceiveBonusAdapter._getListsData());
            presenter.getCoupon(getContext(), buffer.toString());
        }
    }
}
