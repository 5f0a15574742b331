/*
 * Shows one radio station as a list or grid row where the user can mark it as a favorite or open
 * an options popup. The constructor injects the collaborators, onFinishInflate looks up the child
 * views, and bind fills them from an IRadioInfo and an optional playback state, so bind must come
 * after inflation. A tap on the star calls toggleFavorite, which saves and tracks the change. A
 * tap on the options holder opens a PopupWindow whose list clicks go to
 * RadioItemOptionClickListener, which calls back into toggleFavorite or postRadioEvent. Both of
 * those use the radio and source stored by the last bind.
 */
package com.braverex.radioonline2016.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.api.SimpleRadioState;
import com.braverex.radioonline2016.database.model.DiscoveryRadio;
import com.braverex.radioonline2016.database.model.IRadioInfo;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.service.SleepTimer;
import com.braverex.radioonline2016.util.RadioUtils;

import javax.inject.Inject;
import de.greenrobot.event.EventBus;

public class RadioItemView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = RadioItemView.class.getCanonicalName();

    /**
     * Entries of the options popup, each with an icon and label resource; an option's position in
     * the list is its ordinal, because the adapter is built from values() in declaration order.
     */
    enum RadioItemOptionType {

        INFORMATION(R.drawable.ic_info_outline_gray, R.string.radio_option_information),
        REMOVE_FAVORITE(R.drawable.ic_delete_gray, R.string.radio_option_remove_fav);

        RadioItemOptionType(int icon, int text) {
            this.iconRes = icon;
            this.textRes = text;
        }

        int iconRes;
        int textRes;
    }

    @Inject
    protected RadioRepository favoriteRepository;
    @Inject
    protected SleepTimer sleepTimerManager;
    @Inject
    protected AnalyticsTracker analyticsTracker;

    private ImageView logoView;
    private TextView nameView;
    private TextView descriptionView;
    private ImageView favoriteButton;
    private View sleepTimerView;
    private View optionsHolder;

    private Context context;

    /**
     * Used by RadioItemOptionClickListener to turn a clicked position back into an option type; it
     * lists the same values() in the same order as the adapter shown in the popup, so positions
     * match.
     */
    RadioItemOptionAdapter optionsAdapter;
    private EqualizerView equalizerView;
    private IRadioInfo radio;
    private boolean tablet;
    private boolean shortDescription;
    private String source;

    /**
     * Event posted on the default EventBus when the information option is chosen; it carries the
     * radio id and the logo and name views, which get transition names in onFinishInflate.
     */
    public class RadioItemEvent {
        public long radioId;
        public View logoView;
        public View nameView;

        public RadioItemEvent(long radioId, View logoView, View nameView) {
            this.radioId = radioId;
            this.logoView = logoView;
            this.nameView = nameView;
        }
    }

    /**
     * Injection is skipped in the layout editor preview, so the injected fields stay null there.
     */
    public RadioItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            SimpleRadioApplication.getAppComponent(context).inject(this);
        }

        this.context = context;

        // Chooses, once at construction, whether bind shows the tablet description.
        tablet = getResources().getBoolean(R.bool.is_tablet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        logoView = (ImageView) findViewById(R.id.radio_item_logo);
        nameView = (TextView) findViewById(R.id.radio_item_name);
        descriptionView = (TextView) findViewById(R.id.radio_item_description);
        favoriteButton = (ImageView) findViewById(R.id.radio_item_favorite);
        sleepTimerView = findViewById(R.id.radio_item_sleep_timer);

        favoriteButton.setOnClickListener(this);

        optionsHolder = findViewById(R.id.radio_item_options_holder);
        optionsHolder.setOnClickListener(this);
        // Created once per inflated row for position lookup; the popup gets its own adapter
        // instance with identical contents.
        optionsAdapter = new RadioItemOptionAdapter(getContext());

        equalizerView = (EqualizerView) findViewById(R.id.radio_item_eq);

        // apply transition names
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The same fixed names are set on every row, and the views are passed along in
            // RadioItemEvent.
            logoView.setTransitionName("radio_logo");
            nameView.setTransitionName("radio_name");
        }

        // Hidden by default; bind shows it only while the bound state is playing and the sleep
        // timer runs.
        sleepTimerView.setVisibility(GONE);
    }

    /**
     * Stores radio and source for later favorite toggles and events. A null state means this row
     * is not the current station, so the equalizer and sleep timer are hidden and the name is not
     * selected.
     */
    public void bind(IRadioInfo radio, final String source, final SimpleRadioState state, boolean shortDescription) {
        this.shortDescription = shortDescription;
        this.source = source;
        this.radio = radio;
        nameView.setText(radio.getName());

        // Tablets always use the tablet description, whatever shortDescription is; on phones the
        // flag picks short or full text.
        if (tablet) {
            descriptionView.setText(radio.getTabletDescription());
        } else {
            descriptionView.setText(this.shortDescription ? radio.getShortDescription() : radio.getDescription());
        }

        RadioUtils.loadLogo(getContext(), radio, logoView);

        if (radio instanceof DiscoveryRadio) {
            // discovery radios are only allowed 2 lines for description, other radios are flexible
            descriptionView.setMaxLines(2);
            // setMaxLines caps the text while setLines fixes the height at exactly two lines, so
            // short descriptions still take the same room.
            descriptionView.setLines(2);
        }

        updateFavoriteIcon();

        // In short mode the options popup takes the place of the star button, and favorites are
        // then removed through REMOVE_FAVORITE.
        if (this.shortDescription) {
            optionsHolder.setVisibility(VISIBLE);
            favoriteButton.setVisibility(GONE);
        }

        if (state != null) {
            equalizerView.setVisibility(VISIBLE);
            equalizerView.applyBlueTheme(state);
            // Both conditions are needed: a running timer on a paused or stopped station does not
            // show the timer icon.
            sleepTimerView.setVisibility(state.isPlaying() && sleepTimerManager.isRunning() ? VISIBLE : GONE);
            nameView.setSelected(state.isPlaying());
        } else {
            equalizerView.setVisibility(GONE);
            sleepTimerView.setVisibility(GONE);
            nameView.setSelected(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == favoriteButton) {
            toggleFavorite();
        } else if (view == optionsHolder) {
            showOptionsPopup();
        }
    }

    /**
     * The flag is flipped first, so the repository, the tracker and the icon all see the new
     * value; source is the value given to the last bind.
     */
    final void toggleFavorite() {
        radio.setFavorite(!radio.isFavorite());
        favoriteRepository.updateRadioInfo(radio, radio.isFavorite());
        analyticsTracker.trackFavoriteRadio(source, radio.getRadioId(), radio.isFavorite());
        updateFavoriteIcon();
    }

    /**
     * Needs a prior bind, because radio is read for its id.
     */
    final void postRadioEvent() {
        EventBus.getDefault().post(new RadioItemEvent(radio.getRadioId(), getLogoView(), getNameView()));
    }

    /**
     * Update favorite icon
     */
    private void updateFavoriteIcon() {
        // show favorite status
        favoriteButton.setImageResource(radio.isFavorite() ? R.drawable.btn_rating_star_on : R.drawable.btn_rating_star_off_gray);
        favoriteButton.setContentDescription(radio.isFavorite() ? context.getString(R.string.button_favorite_remove) : context.getString(R.string.button_favorite_add));
    }

    /**
     * Get logo view
     *
     * @return logo view
     */
    public View getLogoView() {
        return logoView;
    }

    public View getNameView() {
        return nameView;
    }

    public View getFavoriteView() {
        return favoriteButton;
    }

    /**
     * Builds a new focusable popup on every tap, and a selection in its list is routed through
     * RadioItemOptionClickListener, which dismisses it.
     */
    private void showOptionsPopup() {
        PopupWindow popupWindow = new PopupWindow(getContext());
        ViewGroup popupView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.radio_item_popup_option, null, false);
        ListView optionListView = (ListView) popupView.findViewById(R.id.radio_item_popup_option_list);
        optionListView.setAdapter(new RadioItemOptionAdapter(getContext()));
        optionListView.setOnItemClickListener(new RadioItemOptionClickListener(this, popupWindow));

        popupWindow.setFocusable(true);

        int width = getResources().getDimensionPixelOffset(R.dimen.radio_option_width);
        popupWindow.setWidth(width);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popupView);
        // A transparent background lets the popup's own layout define how it looks.
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // In a GridView the popup is placed in window coordinates. Otherwise it drops down from
        // this view and is shifted right by getRight() minus popup width minus margin, then up by
        // one item height. For example, with right 720, width 300 and margin 16 the x offset is
        // 404.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent instanceof GridView) {
            int[] parentLoc = new int[2];
            parent.getLocationInWindow(parentLoc);

            int[] loc = new int[2];
            getLocationInWindow(loc);

            // Starts the popup at the item's left edge minus the right margin; for example, a
            // window x of 100 with a margin of 16 gives 84.
            int x = loc[0] - getResources().getDimensionPixelOffset(R.dimen.radio_option_margin_right);
            // Places the top halfway down this view plus half the standard item height; for
            // example, top 400, height 200 and item height 120 give 400 + 100 + 60 = 560.
            int y = loc[1] + getHeight() / 2 + getResources().getDimensionPixelOffset(R.dimen.radio_item_height) / 2;

            popupWindow.showAtLocation(RadioItemView.this, Gravity.NO_GRAVITY, x, y);
        } else {
            // show on right top of item
            popupWindow.showAsDropDown(RadioItemView.this, getRight() - width
                    - getResources().getDimensionPixelOffset(R.dimen.radio_option_margin_right), -getResources().getDimensionPixelOffset(R.dimen.radio_item_height));
        }
    }

    /**
     * Lists every option type; the base layout passed to super is not used for rows, because
     * getView inflates its own.
     */
    class RadioItemOptionAdapter extends ArrayAdapter<RadioItemOptionType> {

        private LayoutInflater inflater;

        public RadioItemOptionAdapter(final Context context) {
            super(context, android.R.layout.simple_spinner_item, RadioItemOptionType.values());
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            // Each call inflates a new row and fills it from the option's icon and text resources.
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.radio_item_option, parent, false);
            ImageView icon = (ImageView) view.findViewById(R.id.radio_item_option_icon);
            TextView text = (TextView) view.findViewById(R.id.radio_item_option_text);
            RadioItemOptionType type = getItem(position);
            icon.setImageResource(type.iconRes);
            text.setText(type.textRes);
            return view;
        }

    }
}
