/*
 * Binds a list of per-network test items to list rows and reports button taps through
 * OnItemClickListener. Each row shows a network logo, version, availability, dashboard status, a
 * premium flag and four buttons. getView and getCount read the adapter's own list, which only
 * update fills; the list passed to the constructor goes only to the ArrayAdapter base. On each
 * bind checkButtonsState styles the formats an item lacks, then checkAdsLoaded sets each button's
 * enabled state from the loaded flags and styles the formats the item has. setItemFetcheable sets
 * the fetching flag on every held item and redraws, which enables or disables each fetch button.
 */
package com.garmedex.mediationlayer.test.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmedex.mediationlayer.R;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.garmedex.mediationlayer.test.models.ItemTest;
import com.garmedex.mediationlayer.utils.PreConditions;

import java.util.ArrayList;
import java.util.List;

public class ItemTestAdapter extends ArrayAdapter<ItemTest>{

    /**
     * Ad type codes sent to onNetworkClick; this adapter sends only the banner, interstitial and
     * rewarded codes, one per button.
     */
    public static final int TYPE_BANNER = 1001;
    public static final int TYPE_INTERSTITIAL = 1002;
    public static final int TYPE_VIDEO = 1003;
    public static final int TYPE_REWARDED = 1004;

    /**
     * Rows are drawn from this list, not from the one given to the constructor, and it stays empty
     * until update copies items in.
     */
    private final List<ItemTest> list = new ArrayList<>();
    private final OnItemClickListener onItemClickListener;

    public ItemTestAdapter(@NonNull final Context context, @NonNull final List<ItemTest> list, @NonNull final OnItemClickListener onItemClickListener) {
        super(context, 0, list);
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Reuses convertView when one is given and rebinds every field, because a recycled row still
     * carries the last item's state.
     */
    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull final ViewGroup parent) {
        // Reads the adapter's own list, so position must be below the size getCount reports from
        // it.
        final ItemTest itemTest = list.get(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_test, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.layoutTypes = convertView.findViewById(R.id.layout_types);
            viewHolder.name = convertView.findViewById(R.id.name);
            viewHolder.version = convertView.findViewById(R.id.version);
            viewHolder.available = convertView.findViewById(R.id.available);
            viewHolder.dashboardInfo = convertView.findViewById(R.id.dashboardInfo);
            viewHolder.iconAvailable = convertView.findViewById(R.id.icon_available);
            viewHolder.iconDashboardInfo = convertView.findViewById(R.id.icon_dashboard);
            viewHolder.premium = convertView.findViewById(R.id.premium);
            viewHolder.banner = convertView.findViewById(R.id.banner);
            viewHolder.interstitial = convertView.findViewById(R.id.interstitial);
            viewHolder.rewarded = convertView.findViewById(R.id.rewarded);
            viewHolder.fetch = convertView.findViewById(R.id.fetch);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Network id to logo
        switch (itemTest.getName()) {
            // With no default case, a name matching none of these ten leaves the logo image
            // unchanged.
            case MediationNames.MEDIATION_ADMOB:
                viewHolder.name.setImageResource(R.drawable.admob);
                break;
            case MediationNames.MEDIATION_ADCOLONY:
                viewHolder.name.setImageResource(R.drawable.adcolony);
                break;
            case MediationNames.MEDIATION_UNITYADS:
                viewHolder.name.setImageResource(R.drawable.unityads);
                break;
            case MediationNames.MEDIATION_APPLOVIN:
                viewHolder.name.setImageResource(R.drawable.applovin);
                break;
            case MediationNames.MEDIATION_VUNGLE:
                viewHolder.name.setImageResource(R.drawable.vungle);
                break;
            case MediationNames.MEDIATION_FACEBOOK:
                viewHolder.name.setImageResource(R.drawable.facebook);
                break;
            case MediationNames.MEDIATION_IRONSOURCE:
                viewHolder.name.setImageResource(R.drawable.ironsource);
                break;
            case MediationNames.MEDIATION_INMOBI:
                viewHolder.name.setImageResource(R.drawable.inmobi);
                break;
            case MediationNames.MEDIATION_STARTAPP:
                viewHolder.name.setImageResource(R.drawable.startapp);
                break;
            case MediationNames.MEDIATION_CHARTBOOST:
                viewHolder.name.setImageResource(R.drawable.chartboost);
                break;
        }

        // A null version gives the text "Version: null", but the next line hides the view whenever
        // PreConditions.isEmptyOrNull reports the version empty or null.
        final String version = "Version: "+itemTest.getVersion();
        viewHolder.version.setText(version);
        viewHolder.version.setVisibility(isVisibleOrGone(!PreConditions.isEmptyOrNull(itemTest.getVersion())));

        // Green dot and available text for an available item, red dot and not-available text
        // otherwise.
        viewHolder.iconAvailable.setImageResource(itemTest.isAvailable() ? R.drawable.bola_verde : R.drawable.bola_roja);
        viewHolder.available.setText(itemTest.isAvailable() ? getContext().getResources().getString(R.string.text_available) : getContext().getResources().getString(R.string.text_not_available));

        // The dashboard icon is set only once the item is initialised; until then it shows none.
        if (itemTest.isInit()){
            viewHolder.iconDashboardInfo.setImageResource(itemTest.isHasDashboardInfo() ? R.drawable.bola_verde : R.drawable.bola_roja);
        } else {
            // Clearing the drawable matters on a recycled row, which could otherwise still show
            // the previous item's dashboard dot.
            viewHolder.iconDashboardInfo.setImageDrawable(null);
        }

        viewHolder.premium.setVisibility(isVisibleOrGone(itemTest.isPremium()));

        // The fetch button is enabled only while the item's fetching flag is true;
        // setItemFetcheable sets that flag for all items at once.
        viewHolder.fetch.setEnabled(itemTest.isFetching());
        // Format buttons are shown only for an item that is both available and has dashboard info;
        // otherwise the whole group is gone.
        viewHolder.layoutTypes.setVisibility(isVisibleOrGone(itemTest.isAvailable() && itemTest.isHasDashboardInfo()));
        // The two calls split each format by whether the item has it, so together they set text,
        // colour and background for every button on every bind.
        checkButtonsState(viewHolder, itemTest);

        checkAdsLoaded(viewHolder, itemTest);

        // Listeners are replaced on every bind, so a recycled row reports its current position and
        // item rather than those captured for an earlier item.
        viewHolder.banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onNetworkClick(position, TYPE_BANNER, itemTest.isPremium());
                }
            }
        });

        viewHolder.interstitial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onNetworkClick(position, TYPE_INTERSTITIAL, itemTest.isPremium());
                }
            }
        });

        viewHolder.rewarded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onNetworkClick(position, TYPE_REWARDED, itemTest.isPremium());
                }
            }
        });

        viewHolder.fetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onFetchClick(position, itemTest.isPremium());
                }
            }
        });

        return convertView;
    }

    /**
     * Enables each format button only when that format has loaded, even for a format the item
     * lacks. For example, with hasBanner true and loadedBanner false, the banner reads show_banner
     * with the disabled background and text_color, and is not clickable.
     */
    private void checkAdsLoaded(final ViewHolder viewHolder, final ItemTest itemTest) {
        viewHolder.banner.setEnabled(itemTest.isLoadedBanner());
        viewHolder.interstitial.setEnabled(itemTest.isLoadedInterstitial());
        viewHolder.rewarded.setEnabled(itemTest.isLoadedRewarded());

        if (itemTest.isHasBanner()) {
            viewHolder.banner.setText(R.string.show_banner);
            viewHolder.banner.setBackground(itemTest.isLoadedBanner() ? getContext().getResources().getDrawable(R.drawable.format_button_enabled) : getContext().getResources().getDrawable(R.drawable.format_button_disabled));
            viewHolder.banner.setTextColor(itemTest.isLoadedBanner() ? getContext().getResources().getColor(R.color.feth_all_background) : getContext().getResources().getColor(R.color.text_color));
        }

        if (itemTest.isHasInterstitial()) {
            viewHolder.interstitial.setText(R.string.show_inter);
            viewHolder.interstitial.setBackground(itemTest.isLoadedInterstitial() ? getContext().getResources().getDrawable(R.drawable.format_button_enabled) : getContext().getResources().getDrawable(R.drawable.format_button_disabled));
            viewHolder.interstitial.setTextColor(itemTest.isLoadedInterstitial() ? getContext().getResources().getColor(R.color.feth_all_background) : getContext().getResources().getColor(R.color.text_color));
        }

        if (itemTest.isHasRewarded()) {
            viewHolder.rewarded.setText(R.string.show_rewarded);
            viewHolder.rewarded.setBackground(itemTest.isLoadedRewarded() ? getContext().getResources().getDrawable(R.drawable.format_button_enabled) : getContext().getResources().getDrawable(R.drawable.format_button_disabled));
            viewHolder.rewarded.setTextColor(itemTest.isLoadedRewarded() ? getContext().getResources().getColor(R.color.feth_all_background) : getContext().getResources().getColor(R.color.text_color));
        }
    }

    /**
     * Only text, colour and background change here; the enabled state of these buttons comes from
     * checkAdsLoaded.
     */
    private void checkButtonsState(final ViewHolder viewHolder, final ItemTest itemTest) {
        // Each block runs only for a missing format, setting its "no" text and disabled look;
        // checkAdsLoaded covers formats that are present.
        if (!itemTest.isHasBanner()) {
            viewHolder.banner.setText(R.string.no_banner);
            viewHolder.banner.setTextColor(getContext().getResources().getColor(R.color.text_color_disabled));
            viewHolder.banner.setBackground(getContext().getResources().getDrawable(R.drawable.format_button_disabled));
        }

        if (!itemTest.isHasInterstitial()) {
            viewHolder.interstitial.setText(R.string.no_inter);
            viewHolder.interstitial.setTextColor(getContext().getResources().getColor(R.color.text_color_disabled));
            viewHolder.interstitial.setBackground(getContext().getResources().getDrawable(R.drawable.format_button_disabled));
        }

        if (!itemTest.isHasRewarded()) {
            viewHolder.rewarded.setText(R.string.no_rewarded);
            viewHolder.rewarded.setTextColor(getContext().getResources().getColor(R.color.text_color_disabled));
            viewHolder.rewarded.setBackground(getContext().getResources().getDrawable(R.drawable.format_button_disabled));
        }
    }

    /**
     * Maps a flag to VISIBLE or GONE, so hidden views take no space in the row.
     */
    private int isVisibleOrGone(final boolean visible){
        return visible ? View.VISIBLE : View.GONE;
    }

    private int isVisibleOrInvisible(final boolean visible){
        return visible ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * Holds a row's child views, looked up once at inflation and stored as the row's tag, so
     * rebinding skips repeated findViewById calls.
     */
    private static class ViewHolder {
        private LinearLayout layoutTypes;
        private ImageView name;
        private TextView version, available, dashboardInfo;
        private ImageView iconAvailable, iconDashboardInfo;
        private TextView premium;
        private Button banner, interstitial, rewarded, fetch;
    }

    @Override
    public int getCount() {
        // Counts the adapter's own list, so no rows appear until update has run.
        return list.size();
    }

    /**
     * Copies the references in items, so later changes to the caller's list do not alter the rows,
     * while changes to the shared ItemTest objects do; then redraws.
     */
    @UiThread
    public void update(@NonNull final List<ItemTest> items){
        this.list.clear();
        this.list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Changes the ItemTest objects themselves, which are shared with the list last passed to
     * update, then redraws so each fetch button picks up the new enabled state.
     */
    @UiThread
    public void setItemFetcheable(final boolean isFetching){
        for (final ItemTest item : list) {
            item.setFetching(isFetching);
        }
        notifyDataSetChanged();
    }

    /**
     * Receives row taps: position indexes the adapter's list, typeAd is one of the TYPE_ codes,
     * and isPremium is read from the item at the moment of the tap.
     */
    public interface OnItemClickListener {
        void onNetworkClick(int position, int typeAd, boolean isPremium);
        void onFetchClick(int position, boolean isPremium);
    }
}
