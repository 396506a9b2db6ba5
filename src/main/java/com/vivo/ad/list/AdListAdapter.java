/*
 * Builds the rows of a list of NodeInfo entries, creating each row's views in code and reusing
 * them through a ViewHolder kept in the root view's tag. updateItems replaces the backing list and
 * display mode. getView then fills one row per entry: a title, an optional subtitle, a select icon
 * loaded asynchronously by URL, an arrow when the entry has children, and a divider on every row
 * but the last. After setFooterEnabled(true), the last row is restyled as a clickable footer with
 * fixed text in place of its entry's content.
 */
package com.vivo.ad.list;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.NodeInfo;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.image.task.ImageLoader;
import com.vivo.mobilead.util.image.task.callback.ImageLoadCallback;

import java.util.ArrayList;

public class AdListAdapter extends BaseAdapter {

    /**
     * The backing list, replaced only through updateItems. getItem and getView index into it
     * directly, so positions must lie within 0 to size-1.
     */
    private ArrayList<NodeInfo> items = new ArrayList<NodeInfo>();
    private Context context;
    /**
     * When true, the last position renders as a footer rather than as its NodeInfo. The setter
     * does not call notifyDataSetChanged, so the change shows only when rows are next bound.
     */
    private boolean footerEnabled;
    private static final int MODE_RADIO = 0;
    /**
     * Any value other than MODE_RADIO makes the select icon GONE instead of INVISIBLE, so the icon
     * no longer reserves its slot.
     */
    private int mode;

    public AdListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NodeInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay tied to an entry across updateItems.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return getItemView(position, view);
    }

    /**
     * A null or empty list is ignored: the old items stay and no change is notified, yet mode is
     * still overwritten, so visible rows pick up the new mode only when they are rebound.
     */
    public void updateItems(ArrayList<NodeInfo> itemList,int mode) {
        this.mode = mode;
        if (itemList != null && itemList.size() > 0) {
            items.clear();
            items.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    private View getItemView(int position, View convertView) {
        View view;
        ViewHolder vh;
        // With no row to reuse, the whole row is built in code. Children are placed by
        // RelativeLayout rules, which is why the icons get generated ids.
        if (convertView == null) {
            view = new RelativeLayout(context);
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 67.6f));
            view.setLayoutParams(rootLayoutParams);
            //jump
            ImageView arrowIcon = new ImageView(context);
            arrowIcon.setId(ViewUtils.generateViewId());

            arrowIcon.setImageDrawable(ResourceUtils.loadDrawable(context, StringDecryptor.decodeAndDecrypt(new byte[]{}, 104)));
            RelativeLayout.LayoutParams arrowLayout = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            arrowLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            arrowLayout.addRule(RelativeLayout.CENTER_VERTICAL);
            arrowLayout.leftMargin = DensityUtils.dp2px(context, 20.53f);
            arrowLayout.rightMargin = DensityUtils.dp2px(context, 20.53f);
            ((RelativeLayout)view).addView(arrowIcon,arrowLayout);
            //select icon

            ImageView selectIcon = new ImageView(context);
            selectIcon.setId(ViewUtils.generateViewId());
            RelativeLayout.LayoutParams selectIconLayout = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20));
            selectIconLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            selectIconLayout.addRule(RelativeLayout.CENTER_VERTICAL);
            selectIconLayout.leftMargin = DensityUtils.dp2px(context, 19f);
            selectIcon.setVisibility(View.INVISIBLE);
            ((RelativeLayout)view).addView(selectIcon,selectIconLayout);

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            TextView titleView = new TextView(context);
            titleView.setId(ViewUtils.generateViewId());
            int textColor = Color.BLACK;
            titleView.setTextColor(textColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            linearLayout.addView(titleView);

            TextView subtitleView = new TextView(context);
            int subtitleColor = Color.parseColor(StringDecryptor.decodeAndDecrypt(new byte[]{}, 126));
            subtitleView.setTextColor(subtitleColor);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            subtitleView.setSingleLine();
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            linearLayout.addView(subtitleView);

            RelativeLayout.LayoutParams linearLayoutLayoutParams = new RelativeLayout.LayoutParams(linearLayout.getLayoutParams());
            linearLayoutLayoutParams.addRule(RelativeLayout.RIGHT_OF,selectIcon.getId());
            linearLayoutLayoutParams.leftMargin = DensityUtils.dip2px(context, 17f);
            // The 46dp right margin keeps the text clear of the arrow, which occupies 7.67dp plus
            // its 20.53dp right margin, about 28.2dp from the right edge.
            linearLayoutLayoutParams.rightMargin = DensityUtils.dip2px(context, 46f);
            ((RelativeLayout)view).addView(linearLayout,linearLayoutLayoutParams);

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(StringDecryptor.decodeAndDecrypt(new byte[]{}, 15)));
            RelativeLayout.LayoutParams dividerLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            dividerLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout)view).addView(divider,dividerLayout);
            // The holder caches the child views so the reuse branch can rebind without lookups.
            // That branch casts the tag, so it assumes convertView was built by this adapter.
            vh = new ViewHolder();
            vh.titleView = titleView;
            vh.subtitleView = subtitleView;
            vh.divider = divider;
            vh.arrowIcon = arrowIcon;
            vh.rootView = view;
            vh.selectIcon = selectIcon;
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }
        final NodeInfo item = getItem(position);
        // The icon is reset on every bind because a reused row may still show the previous entry's
        // icon.
        if (mode == MODE_RADIO) {
            vh.selectIcon.setVisibility(View.INVISIBLE);
        } else {
            vh.selectIcon.setVisibility(View.GONE);
        }
        // The title text comes from getIconUrl, while the image URL below comes from getParentId.
        vh.titleView.setText(item.getIconUrl());
        vh.titleView.setTextColor(Color.BLACK);
        if (!TextUtils.isEmpty(item.getDesc())) {
            vh.subtitleView.setText(item.getDesc());
            vh.subtitleView.setVisibility(View.VISIBLE);
        } else {
            vh.subtitleView.setVisibility(View.GONE);
        }
        final String iconUrl = item.getParentId();
        if (!TextUtils.isEmpty(iconUrl)) {
            final ViewHolder holder = vh;
            // The icon is tagged with the URL it is waiting for. Rebinding the row overwrites this
            // tag, or clears it to null in the else branch, and that lets both callbacks drop
            // results meant for an earlier entry.
            holder.selectIcon.setTag(iconUrl);
            vh.selectIcon.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().load(iconUrl, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(String url, Bitmap bitmap) {
                    // ignore results for a recycled row that now shows another icon
                    Object tag = holder.selectIcon.getTag();
                    if (tag instanceof  String && TextUtils.equals((String) tag, iconUrl)) {
                        // The icon becomes visible only after its bitmap arrives, so rows with a
                        // URL stay blank until loading succeeds.
                        holder.selectIcon.setVisibility(View.VISIBLE);
                        holder.selectIcon.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadFailed(VivoAdError vivoAdError) {
                    Object tag = holder.selectIcon.getTag();
                    if (tag instanceof  String && TextUtils.equals((String) tag, iconUrl)) {
                        // mode is read when the callback runs, not when the row was bound, so an
                        // updateItems call in between changes which hidden state is applied.
                        if (mode == MODE_RADIO) {
                            holder.selectIcon.setVisibility(View.INVISIBLE);
                        } else {
                            holder.selectIcon.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            vh.selectIcon.setTag(null);
        }
        // The arrow is shown only for a non-null, non-empty children list. INVISIBLE still keeps
        // its space, so the text width stays the same either way.
        if (item.getChildren() != null && item.getChildren().size() > 0)
            vh.arrowIcon.setVisibility(View.VISIBLE);
        else
            vh.arrowIcon.setVisibility(View.INVISIBLE);
        // The last row drops its divider; for example, with 5 items, position 4 hides it.
        if (position == getCount() - 1) {
            vh.divider.setVisibility(View.INVISIBLE);
        } else
            vh.divider.setVisibility(View.VISIBLE);
        // Clickability is reset on every bind so that a reused former footer row does not stay
        // clickable.
        vh.rootView.setClickable(false);

        // The footer overrides the entry's content: fixed decoded title text and colour, a tinted
        // select icon, and no subtitle, arrow or divider.
        if (position == getCount() - 1 && footerEnabled) {
            vh.rootView.setClickable(true);
            final int color = ColorUtils.parseColor(StringDecryptor.decodeAndDecrypt(new byte[]{}, 56));
            vh.selectIcon.setColorFilter(color);
            vh.titleView.setText(StringDecoderB.decode(new byte[]{}, 175));
            vh.titleView.setTextColor(Color.parseColor(StringDecryptor.decodeAndDecrypt(new byte[]{}, 252)));
            vh.subtitleView.setVisibility(View.GONE);
            vh.arrowIcon.setVisibility(View.INVISIBLE);
            vh.divider.setVisibility(View.INVISIBLE);
        } else {
            // The tint goes back to black, since a footer tint would otherwise stay on reused
            // rows.
            vh.selectIcon.setColorFilter(Color.BLACK);

        }
        return view;
    }

    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
    }

    /**
     * Holds a row's child views so they can be rebound. It is created only in getItemView's build
     * branch and stored as the root's tag.
     */
    public static class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView divider;
        ImageView arrowIcon;
        View rootView;
        ImageView selectIcon;
    }

}
