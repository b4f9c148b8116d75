/*
 * Shows one gender's share of the category data passed in the arguments: the first three
 * categories fill three fixed blocks, and the rest fill a grid. isMan, read back from the
 * arguments, picks the man or woman list and the heading. Every block and grid row opens
 * GoodsListFragment with that category's link and name. The parent must set the arguments before
 * calling setIsMan, which copies them with the flag added.
 */
package com.lordenor.qwapp.ui.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.HomeCategoryEntity;

import java.util.List;

public class CategoryFragment extends _BaseFragment {
	
	@InjectView(R.id.category_title)
	public TextView categoryTitle;
	@InjectView(R.id.title)
	public TextView title;
	@InjectView(R.id.sub_title)
	public TextView subTitle;
	@InjectView(R.id.category_image)
	public ImageView imageView;
	@InjectView(R.id.right_title)
	public TextView rightTitle;
	@InjectView(R.id.right_sub_title)
	public TextView rightSubTitle;
	@InjectView(R.id.right_category_image)
	public ImageView rightImageView;
	@InjectView(R.id.right_bottom_title)
	public TextView rightBottomTitle;
	@InjectView(R.id.right_bottom_sub_title)
	public TextView rightBottomSubTitle;
	@InjectView(R.id.right_bottom_category_image)
	public ImageView rightBottomImageView;
	@InjectView(R.id.category_gridview)
	public GridView gridView;
	@InjectView(R.id.left_layout)
	public RelativeLayout leftLayout;
	@InjectView(R.id.right_layout)
	public LinearLayout rightLayout;
	@InjectView(R.id.right_bottom_layout)
	public LinearLayout rightBottomLayout;

    /**
     * Read when the view is created, so setIsMan must be called before the fragment is attached.
     * setIsMan also keeps it in the arguments, so a fragment the system rebuilds gets it back.
     * When it is left false, the woman list is shown.
     */
    private boolean isMan = false;

	/**
	 * The view is inflated without a parent, so root layout params from the XML are not applied.
	 * Injection must come before initCategoryData, which writes to the injected fields.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_category_plugin, null);
        ButterKnife.inject(this, contentView);
		initCategoryData();
		return contentView;
	}

    private void initCategoryData() {
        // Requires arguments holding a HomeCategoryEntity under this key, as CategoryHomeFragment
        // supplies.
        HomeCategoryEntity data = (HomeCategoryEntity) getArguments().get("extra_Serializable");
        // Falls back to the field's current value when the flag is absent.
        isMan = getArguments().getBoolean("isMan", isMan);
        List<HomeCategoryEntity.Category> categories = null;
        if (isMan) {
            categoryTitle.setText("男性用品");
            categories = data.man;
        } else {
            categoryTitle.setText("女性用品");
            categories = data.woman;
        }
        // Fills the three fixed slots by index; a list with fewer than three entries makes get
        // throw.
        for (int i=0; i<3; i++) {
            final HomeCategoryEntity.Category category = categories.get(i);
            switch (i) {
                case 0:
                    title.setText(category.cat_name);
                    subTitle.setText(category.cat_desc);
                    _displayImageView(category.cat_img, imageView);
                    leftLayout.setOnClickListener(new CategoryClickListener(category.link_url, category.cat_name));
                    break;
                case 1:
                    rightTitle.setText(category.cat_name);
                    rightSubTitle.setText(category.cat_desc);
                    _displayImageView(category.cat_img, rightImageView);
                    rightLayout.setOnClickListener(new CategoryClickListener(category.link_url, category.cat_name));
                    break;
                case 2:
                    rightBottomTitle.setText(category.cat_name);
                    rightBottomSubTitle.setText(category.cat_desc);
                    _displayImageView(category.cat_img, rightBottomImageView);
                    rightBottomLayout.setOnClickListener(new CategoryClickListener(category.link_url, category.cat_name));
                    break;
            }
        }
        // With exactly three categories the sublist is empty and the grid shows nothing. With
        // five, for example, entries 3 and 4 go to the grid.
        if (categories.size() >= 3) {
            List<HomeCategoryEntity.Category> subCategory = categories.subList(3, categories.size());
            gridView.setAdapter(new _BaseAdapter<HomeCategoryEntity.Category>(getActivity(),
                    subCategory) {
                @Override
                public View getView(LayoutInflater inflater, HomeCategoryEntity.Category category, int position, View convertView, ViewGroup parent) {
                    // As used below, holder[0] is the row view, and holder[1] to holder[3] match
                    // title, sub_title and category_image in that order.
                    View[] holder = _getViewHolder(inflater, convertView, parent, R.layout.item_category_layout, R.id.title, R.id.sub_title, R.id.category_image);
                    _toTextView(holder[1]).setText(category.cat_name);
                    _toTextView(holder[2]).setText(category.cat_desc);
                    _displayImageView(category.cat_img, _toImageView(holder[3]));
                    // The whole row is the click target, just as the fixed blocks use their whole
                    // layouts.
                    holder[0].setOnClickListener(new CategoryClickListener(category.link_url, category.cat_name));
                    return holder[0];
                }
            });
        }
    }

    /**
     * Must run after setArguments, since it copies the current arguments; initCategoryData reads
     * the flag back.
     */
    public void setIsMan(boolean isMan) {
        this.isMan = isMan;
        // A copy, since the parent hands the same arguments to the man and the woman fragment.
        Bundle args = new Bundle(getArguments());
        args.putBoolean("isMan", isMan);
        setArguments(args);
    }

    /**
     * Inner rather than static, so onClick can call the fragment's startActivityForFragment.
     */
    public class CategoryClickListener implements View.OnClickListener {

        private String link_url;
        private String name;

        public CategoryClickListener(String link_url, String name) {
            this.link_url = link_url;
            this.name = name;
        }

        @Override
        public void onClick(View v) {
            // GoodsListFragment reads extra_id as its link URL and extra_String as the search box
            // text.
            Bundle bundle = new Bundle();
            bundle.putString("extra_id", link_url);
            bundle.putString("extra_String", name);
            startActivityForFragment(GoodsListFragment.class, bundle);
        }

    }
}
