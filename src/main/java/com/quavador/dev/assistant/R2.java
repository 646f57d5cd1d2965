/*
 * Holds nothing but integer constants, sorted into eight static nested classes by the kind of
 * resource each name refers to, such as layout, string or drawable. Every member is a public
 * static final int set from a literal, so callers read a value as R2.kind.name without creating an
 * instance, and there is no setup or call order to respect. Each member is a constant variable, so
 * Java copies its value into every class that reads it. That is why these values work as switch
 * case labels and annotation arguments, and also why a changed number reaches a reader only once
 * that reader is recompiled. The value ranges of the eight classes do not overlap: drawable holds
 * the lowest values, starting at 2053, and styleable the highest, ending at 7311.
 */
package com.quavador.dev.assistant;

/**
 * The outer class is final and declares no fields or methods of its own, so it acts only as a
 * namespace. Its nested classes are listed as styleable, style, layout, menu, plurals, string,
 * drawable, id, and that listing does not follow their values: drawable holds the lowest numbers
 * and styleable the highest. Never infer a class's range from where it sits in this file.
 */
public final class R2 {

    /**
     * Each name joins a group name and an attribute name with underscores, and one attribute name
     * can recur under many groups with a different number each time. For example, background is
     * 5484 under ActionBar_ but 5515 under ActionMode_. Copy the whole name rather than pairing a
     * group with a suffix by hand, because nothing here ties two equal suffixes together.
     */
    public static final class styleable {

        /**
         * This entry is listed ahead of the ActionBar_ run, yet its value of 5513 comes right
         * after ActionBar_titleTextStyle at 5512. The listing puts ActionBarLayout first because
         * 'L' (76) has a lower character code than '_' (95), while the numbering keeps every
         * ActionBar_ entry together first. Neither order tells you a neighbour's value.
         */
        public static final int ActionBarLayout_android_layout_gravity = 5513;

        /**
         * The ActionBar_ entries run from 5484 to 5512, 29 in all, and each is one above the entry
         * listed before it. The distance from 5484 therefore gives a name's place in the run:
         * ActionBar_title is 5511, which is 27 places after this entry. 5484 is also the lowest
         * value anywhere in the styleable class.
         */
        public static final int ActionBar_background = 5484;

        /**
         * backgroundSplit also exists under ActionMode_ as 5516, 31 higher than here. The two runs
         * are separated by exactly two single-entry groups, ActionBarLayout at 5513 and
         * ActionMenuItemView at 5514.
         */
        public static final int ActionBar_backgroundSplit = 5485;

        /**
         * backgroundStacked has no ActionMode_ counterpart. Names like it make the distance
         * between matching entries vary: backgroundSplit differs by 31, but height is 5497 here
         * and 5518 under ActionMode_, a gap of 21.
         */
        public static final int ActionBar_backgroundStacked = 5486;

        /**
         * The six contentInset names from 5487 to 5492 reappear under Toolbar_ from 7217 to 7222
         * in the same order. For these six names each Toolbar_ value is exactly 1730 higher, so
         * 5487 + 1730 = 7217 for contentInsetEnd.
         */
        public static final int ActionBar_contentInsetEnd = 5487;

        /**
         * contentInsetEndWithActions sorts straight after contentInsetEnd because a name that is a
         * prefix of another comes first. The same rule places contentInsetStart (5491) before
         * contentInsetStartWithNavigation (5492).
         */
        public static final int ActionBar_contentInsetEndWithActions = 5488;

        /**
         * Left and Right fall between the End pair and the Start pair only because of alphabetical
         * order, at 5489 and 5490. The start/end and left/right variants are therefore not
         * adjacent in value.
         */
        public static final int ActionBar_contentInsetLeft = 5489;

        public static final int ActionBar_contentInsetRight = 5490;

        public static final int ActionBar_contentInsetStart = 5491;

        public static final int ActionBar_contentInsetStartWithNavigation = 5492;

        /**
         * customNavigationLayout, at 5493, directly follows the six-name contentInset block, which
         * ends at 5492.
         */
        public static final int ActionBar_customNavigationLayout = 5493;

        public static final int ActionBar_displayOptions = 5494;

        /**
         * divider here is 5495. The LinearLayoutCompat_ group has its own divider at 6557, so the
         * two cannot stand in for each other.
         */
        public static final int ActionBar_divider = 5495;

        /**
         * elevation recurs under ActionBar (5496), AppBarLayout (5556), BottomAppBar (5762),
         * BottomNavigationView (5773), MaterialButton (6602), NavigationView (6730) and
         * SnackbarLayout (6935). Names ending in android_elevation are separate entries again;
         * ConstraintSet_android_elevation, for instance, is 6144.
         */
        public static final int ActionBar_elevation = 5496;

        /**
         * height is 5497 here and 5518 under ActionMode_. ActionMode_ has no backgroundStacked,
         * contentInset or divider entries, so the gap here is smaller than the 31 between the two
         * background entries.
         */
        public static final int ActionBar_height = 5497;

        public static final int ActionBar_hideOnContentScroll = 5498;

        /**
         * homeAsUpIndicator occurs three times with three numbers: 5499 here, 5674 in
         * AppCompatTheme_ and 7164 in Theme_.
         */
        public static final int ActionBar_homeAsUpIndicator = 5499;

        public static final int ActionBar_homeLayout = 5500;

        /**
         * icon is 5501 here. MaterialButton_icon (6603), MenuItem_android_icon (6678) and
         * TabItem_android_icon (6989) are separate entries with their own values.
         */
        public static final int ActionBar_icon = 5501;

        public static final int ActionBar_indeterminateProgressStyle = 5502;

        public static final int ActionBar_itemPadding = 5503;

        /**
         * logo matches Toolbar_logo at 7223, but the distance is 1719, not the 1730 seen for the
         * contentInset names. A fixed offset between these two groups holds only within a stretch
         * of matching names.
         */
        public static final int ActionBar_logo = 5504;

        public static final int ActionBar_navigationMode = 5505;

        /**
         * popupTheme appears as 5506 here, 6941 under Spinner_ and 7229 under Toolbar_.
         */
        public static final int ActionBar_popupTheme = 5506;

        public static final int ActionBar_progressBarPadding = 5507;

        public static final int ActionBar_progressBarStyle = 5508;

        /**
         * subtitle here is 5509, and Toolbar_subtitle is 7230. As with logo, the distance (1721)
         * differs from the 1730 of the contentInset block.
         */
        public static final int ActionBar_subtitle = 5509;

        public static final int ActionBar_subtitleTextStyle = 5510;

        /**
         * title is one of several entries ending in title: CollapsingToolbarLayout_title is 5911
         * and Toolbar_title is 7233, alongside this 5511.
         */
        public static final int ActionBar_title = 5511;

        /**
         * titleTextStyle closes this run at 5512, and ActionMode_titleTextStyle closes that
         * group's run at 5520. Both groups end with the same name.
         */
        public static final int ActionBar_titleTextStyle = 5512;

        /**
         * ActionMenuItemView has a single entry, and a one-entry group still takes one number in
         * the run, here 5514. android_minWidth recurs in CardView_ (5803),
         * ConstraintLayout_Layout_ (6054), ConstraintSet_ (6157) and Tooltip_ (7244).
         */
        public static final int ActionMenuItemView_android_minWidth = 5514;

        /**
         * The ActionMode_ group covers 5515 to 5520, six entries, and every one of its names also
         * occurs under ActionBar_ with a different value.
         */
        public static final int ActionMode_background = 5515;

        public static final int ActionMode_backgroundSplit = 5516;

        /**
         * closeItemLayout, at 5517, is the only ActionMode_ name with no ActionBar_ twin. It sits
         * between backgroundSplit and height purely by alphabet.
         */
        public static final int ActionMode_closeItemLayout = 5517;

        public static final int ActionMode_height = 5518;

        public static final int ActionMode_subtitleTextStyle = 5519;

        public static final int ActionMode_titleTextStyle = 5520;

        /**
         * ActivityChooserView has two entries, 5521 and 5522, placed between ActionMode_ and
         * AlertDialog_.
         */
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 5521;

        public static final int ActivityChooserView_initialActivityCount = 5522;

        /**
         * AlertDialog_ covers 5523 to 5530, eight entries. android_layout here is 5523, which is
         * distinct from TabItem_android_layout (6990), ViewStubCompat_android_layout (7295) and
         * SearchView_layout (6801).
         */
        public static final int AlertDialog_android_layout = 5523;

        public static final int AlertDialog_buttonIconDimen = 5524;

        public static final int AlertDialog_buttonPanelSideLayout = 5525;

        public static final int AlertDialog_listItemLayout = 5526;

        public static final int AlertDialog_listLayout = 5527;

        public static final int AlertDialog_multiChoiceItemLayout = 5528;

        /**
         * showTitle (5529) falls between multiChoiceItemLayout and singleChoiceItemLayout because
         * 'sh' sorts before 'si'.
         */
        public static final int AlertDialog_showTitle = 5529;

        public static final int AlertDialog_singleChoiceItemLayout = 5530;

        /**
         * These six entries, 5531 to 5536, use the same six suffixes as StateListDrawable_ at 6944
         * to 6949, in the same order. Each of those is 1413 higher, so constantSize goes 5531 +
         * 1413 = 6944.
         */
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 5531;

        public static final int AnimatedStateListDrawableCompat_android_dither = 5532;

        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 5533;

        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 5534;

        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 5535;

        public static final int AnimatedStateListDrawableCompat_android_visible = 5536;

        /**
         * The Item group holds two entries, 5537 and 5538. Its android_drawable differs from
         * StateListDrawableItem_android_drawable (6950) and from the Transition group's
         * android_drawable (5539) just below.
         */
        public static final int AnimatedStateListDrawableItem_android_drawable = 5537;

        /**
         * android_id is 5538 here. The same suffix under ConstraintSet_, MenuGroup_, MenuItem_,
         * State_, Transition_ and ViewStubCompat_ has values 6145, 6666, 6679, 6942, 7260 and
         * 7293.
         */
        public static final int AnimatedStateListDrawableItem_android_id = 5538;

        /**
         * The Transition group runs 5539 to 5542 in alphabetical order: drawable, fromId,
         * reversible, toId. That is why reversible (5541) sits between the two id entries.
         */
        public static final int AnimatedStateListDrawableTransition_android_drawable = 5539;

        public static final int AnimatedStateListDrawableTransition_android_fromId = 5540;

        public static final int AnimatedStateListDrawableTransition_android_reversible = 5541;

        /**
         * toId is the last entry before the run that starts at 5543.
         */
        public static final int AnimatedStateListDrawableTransition_android_toId = 5542;

        /**
         * The AppActionBarQuavador group, 5543 to 5552, is numbered in the same run as the other
         * groups, with no separate range of its own.
         */
        public static final int AppActionBarQuavador_action = 5543;

        /**
         * Within the group that starts at 5543, the names that extend action (actionColor,
         * actionDrawable, actionOverflowDrawable, actionSize) follow it at 5544 through 5547, and
         * only then comes backDrawable at 5548.
         */
        public static final int AppActionBarQuavador_actionColor = 5544;

        public static final int AppActionBarQuavador_actionDrawable = 5545;

        public static final int AppActionBarQuavador_actionOverflowDrawable = 5546;

        public static final int AppActionBarQuavador_actionSize = 5547;

        public static final int AppActionBarQuavador_backDrawable = 5548;

        /**
         * backgroundDrawable (5549) sorts after backDrawable (5548) because 'backD' has a lower
         * character code than 'backg' ('D' is 68, 'g' is 103).
         */
        public static final int AppActionBarQuavador_backgroundDrawable = 5549;

        public static final int AppActionBarQuavador_title = 5550;

        /**
         * titleColor and titleSize (5551, 5552) end this group. Toolbar_titleTextColor at 7241 is
         * an unrelated entry.
         */
        public static final int AppActionBarQuavador_titleColor = 5551;

        public static final int AppActionBarQuavador_titleSize = 5552;

        /**
         * AppBarLayout_ (5553 to 5560), AppBarLayoutStates_ (5561 to 5564) and
         * AppBarLayout_Layout_ (5565 to 5566) form one unbroken span from 5553 to 5566, even
         * though they are three separate groups.
         */
        public static final int AppBarLayout_android_background = 5553;

        /**
         * android_keyboardNavigationCluster and android_touchscreenBlocksFocus (5554, 5555) follow
         * android_background because every android_ name in this group sorts before elevation.
         */
        public static final int AppBarLayout_android_keyboardNavigationCluster = 5554;

        public static final int AppBarLayout_android_touchscreenBlocksFocus = 5555;

        public static final int AppBarLayout_elevation = 5556;

        public static final int AppBarLayout_expanded = 5557;

        /**
         * liftOnScroll (5558) comes just before liftOnScrollTargetViewId (5559) by the prefix
         * rule: the shorter name sorts first.
         */
        public static final int AppBarLayout_liftOnScroll = 5558;

        public static final int AppBarLayout_liftOnScrollTargetViewId = 5559;

        public static final int AppBarLayout_statusBarForeground = 5560;

        /**
         * The four state_ entries take 5561 to 5564. Other state_ names elsewhere are separate
         * values, such as MaterialCardView_state_dragged (6646) and
         * PopupWindowBackgroundState_state_above_anchor (6767).
         */
        public static final int AppBarLayoutStates_state_collapsed = 5561;

        public static final int AppBarLayoutStates_state_collapsible = 5562;

        public static final int AppBarLayoutStates_state_liftable = 5563;

        public static final int AppBarLayoutStates_state_lifted = 5564;

        /**
         * The two layout_scroll entries (5565, 5566) belong to their own group and end the
         * AppBarLayout span, one below AppCompatImageView_android_src at 5567.
         */
        public static final int AppBarLayout_Layout_layout_scrollFlags = 5565;

        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 5566;

        /**
         * AppCompatImageView_ covers 5567 to 5570. Its first two suffixes also occur in
         * SkinCompatImageView_, 1286 higher, so android_src is 6853 there and srcCompat is 6854.
         */
        public static final int AppCompatImageView_android_src = 5567;

        public static final int AppCompatImageView_srcCompat = 5568;

        /**
         * tint and tintMode (5569, 5570) exist only in this group. Other groups use longer names
         * such as tickMarkTint or iconTint, which have numbers of their own.
         */
        public static final int AppCompatImageView_tint = 5569;

        public static final int AppCompatImageView_tintMode = 5570;

        /**
         * AppCompatSeekBar_ covers 5571 to 5574. android_thumb here differs from
         * SwitchCompat_android_thumb at 6976.
         */
        public static final int AppCompatSeekBar_android_thumb = 5571;

        public static final int AppCompatSeekBar_tickMark = 5572;

        public static final int AppCompatSeekBar_tickMarkTint = 5573;

        public static final int AppCompatSeekBar_tickMarkTintMode = 5574;

        /**
         * The seven AppCompatTextHelper_ entries (5575 to 5581) reappear under
         * SkinCompatTextHelper_ from 6857 to 6863 in the same order. Each is 1282 higher, so
         * drawableBottom is 5575 + 1282 = 6857.
         */
        public static final int AppCompatTextHelper_android_drawableBottom = 5575;

        public static final int AppCompatTextHelper_android_drawableEnd = 5576;

        public static final int AppCompatTextHelper_android_drawableLeft = 5577;

        public static final int AppCompatTextHelper_android_drawableRight = 5578;

        public static final int AppCompatTextHelper_android_drawableStart = 5579;

        public static final int AppCompatTextHelper_android_drawableTop = 5580;

        /**
         * android_textAppearance is 5581 here and 5582 in AppCompatTextView_ directly below:
         * adjacent numbers with the same suffix, told apart only by the group name.
         */
        public static final int AppCompatTextHelper_android_textAppearance = 5581;

        /**
         * AppCompatTextView_ runs from 5582 to 5602, 21 entries. The same android_textAppearance
         * suffix has further values in Chip_ (5819), MaterialTextView_ (6659), ThemeEnforcement_
         * (7208) and Tooltip_ (7247).
         */
        public static final int AppCompatTextView_android_textAppearance = 5582;

        /**
         * The five autoSize entries take 5583 to 5587 in alphabetical order: MaxTextSize,
         * MinTextSize, PresetSizes, StepGranularity, TextType.
         */
        public static final int AppCompatTextView_autoSizeMaxTextSize = 5583;

        public static final int AppCompatTextView_autoSizeMinTextSize = 5584;

        public static final int AppCompatTextView_autoSizePresetSizes = 5585;

        public static final int AppCompatTextView_autoSizeStepGranularity = 5586;

        public static final int AppCompatTextView_autoSizeTextType = 5587;

        /**
         * The drawable*Compat names run 5588 to 5595. drawableTint (5593) and drawableTintMode
         * (5594) fall between drawableStartCompat (5592) and drawableTopCompat (5595) because 'Ti'
         * sorts before 'To'.
         */
        public static final int AppCompatTextView_drawableBottomCompat = 5588;

        public static final int AppCompatTextView_drawableEndCompat = 5589;

        public static final int AppCompatTextView_drawableLeftCompat = 5590;

        public static final int AppCompatTextView_drawableRightCompat = 5591;

        public static final int AppCompatTextView_drawableStartCompat = 5592;

        public static final int AppCompatTextView_drawableTint = 5593;

        public static final int AppCompatTextView_drawableTintMode = 5594;

        public static final int AppCompatTextView_drawableTopCompat = 5595;

        /**
         * firstBaselineToTopHeight (5596) and lastBaselineToBottomHeight (5599) are split by
         * fontFamily and fontVariationSettings because of alphabetical order.
         */
        public static final int AppCompatTextView_firstBaselineToTopHeight = 5596;

        /**
         * fontFamily has three distinct values in this class: 5597 here, 7030 for
         * TextAppearance_fontFamily and 7018 for TextAppearance_android_fontFamily.
         */
        public static final int AppCompatTextView_fontFamily = 5597;

        /**
         * fontVariationSettings is 5598 here and 7031 under TextAppearance_, a distance of 1433.
         */
        public static final int AppCompatTextView_fontVariationSettings = 5598;

        public static final int AppCompatTextView_lastBaselineToBottomHeight = 5599;

        /**
         * lineHeight (5600) has counterparts in MaterialTextAppearance_ (6657) and
         * MaterialTextView_ (6660). Both of those groups also have a separate android_lineHeight,
         * at 6656 and 6658.
         */
        public static final int AppCompatTextView_lineHeight = 5600;

        /**
         * textAllCaps is 5601 here, 6873 in SkinTextAppearance_ and 7032 in TextAppearance_.
         */
        public static final int AppCompatTextView_textAllCaps = 5601;

        /**
         * textLocale (5602) ends this group, just as TextAppearance_textLocale (7033) ends
         * TextAppearance_. The next value, 5603, opens AppCompatTheme_.
         */
        public static final int AppCompatTextView_textLocale = 5602;

        /**
         * AppCompatTheme_ is the largest group, 5603 to 5729, with 127 entries. Theme_ repeats 110
         * of these names from 7098 on, in the same order. For the first 17 names the offset is
         * 1495: actionBarDivider goes 5603 to 7098, and actionModeCloseButtonStyle goes 5619 to
         * 7114.
         */
        public static final int AppCompatTheme_actionBarDivider = 5603;

        public static final int AppCompatTheme_actionBarItemBackground = 5604;

        public static final int AppCompatTheme_actionBarPopupTheme = 5605;

        public static final int AppCompatTheme_actionBarSize = 5606;

        public static final int AppCompatTheme_actionBarSplitStyle = 5607;

        public static final int AppCompatTheme_actionBarStyle = 5608;

        public static final int AppCompatTheme_actionBarTabBarStyle = 5609;

        public static final int AppCompatTheme_actionBarTabStyle = 5610;

        public static final int AppCompatTheme_actionBarTabTextStyle = 5611;

        public static final int AppCompatTheme_actionBarTheme = 5612;

        public static final int AppCompatTheme_actionBarWidgetTheme = 5613;

        public static final int AppCompatTheme_actionButtonStyle = 5614;

        public static final int AppCompatTheme_actionDropDownStyle = 5615;

        public static final int AppCompatTheme_actionMenuTextAppearance = 5616;

        public static final int AppCompatTheme_actionMenuTextColor = 5617;

        public static final int AppCompatTheme_actionModeBackground = 5618;

        public static final int AppCompatTheme_actionModeCloseButtonStyle = 5619;

        /**
         * actionModeCloseContentDescription has no Theme_ counterpart, so from here on the offset
         * drops to 1494: actionModeCloseDrawable is 5621 here and 7115 under Theme_.
         */
        public static final int AppCompatTheme_actionModeCloseContentDescription = 5620;

        public static final int AppCompatTheme_actionModeCloseDrawable = 5621;

        public static final int AppCompatTheme_actionModeCopyDrawable = 5622;

        public static final int AppCompatTheme_actionModeCutDrawable = 5623;

        public static final int AppCompatTheme_actionModeFindDrawable = 5624;

        public static final int AppCompatTheme_actionModePasteDrawable = 5625;

        public static final int AppCompatTheme_actionModePopupWindowStyle = 5626;

        public static final int AppCompatTheme_actionModeSelectAllDrawable = 5627;

        public static final int AppCompatTheme_actionModeShareDrawable = 5628;

        public static final int AppCompatTheme_actionModeSplitBackground = 5629;

        public static final int AppCompatTheme_actionModeStyle = 5630;

        /**
         * actionModeTheme (5631) is also absent from Theme_, which lowers the offset to 1493 from
         * actionModeWebSearchDrawable on (5632 to 7125).
         */
        public static final int AppCompatTheme_actionModeTheme = 5631;

        public static final int AppCompatTheme_actionModeWebSearchDrawable = 5632;

        public static final int AppCompatTheme_actionOverflowButtonStyle = 5633;

        public static final int AppCompatTheme_actionOverflowMenuStyle = 5634;

        public static final int AppCompatTheme_activityChooserViewStyle = 5635;

        public static final int AppCompatTheme_alertDialogButtonGroupStyle = 5636;

        public static final int AppCompatTheme_alertDialogCenterButtons = 5637;

        public static final int AppCompatTheme_alertDialogStyle = 5638;

        public static final int AppCompatTheme_alertDialogTheme = 5639;

        /**
         * android_windowAnimationStyle is 5640 here, 7133 under Theme_ (offset 1493) and 6699
         * under MenuView_.
         */
        public static final int AppCompatTheme_android_windowAnimationStyle = 5640;

        public static final int AppCompatTheme_android_windowIsFloating = 5641;

        public static final int AppCompatTheme_autoCompleteTextViewStyle = 5642;

        public static final int AppCompatTheme_borderlessButtonStyle = 5643;

        public static final int AppCompatTheme_buttonBarButtonStyle = 5644;

        public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 5645;

        public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 5646;

        public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 5647;

        public static final int AppCompatTheme_buttonBarStyle = 5648;

        public static final int AppCompatTheme_buttonStyle = 5649;

        public static final int AppCompatTheme_buttonStyleSmall = 5650;

        public static final int AppCompatTheme_checkboxStyle = 5651;

        public static final int AppCompatTheme_checkedTextViewStyle = 5652;

        /**
         * colorAccent maps to Theme_colorAccent at 7146, still 1493 higher. The next name,
         * colorBackgroundFloating, has no Theme_ twin.
         */
        public static final int AppCompatTheme_colorAccent = 5653;

        /**
         * Because colorBackgroundFloating is missing from Theme_, colorButtonNormal maps 5655 to
         * 7147, an offset of 1492.
         */
        public static final int AppCompatTheme_colorBackgroundFloating = 5654;

        public static final int AppCompatTheme_colorButtonNormal = 5655;

        public static final int AppCompatTheme_colorControlActivated = 5656;

        public static final int AppCompatTheme_colorControlHighlight = 5657;

        public static final int AppCompatTheme_colorControlNormal = 5658;

        /**
         * colorError (5659) has no Theme_ counterpart either, so colorPrimary maps 5660 to 7151,
         * an offset of 1491.
         */
        public static final int AppCompatTheme_colorError = 5659;

        public static final int AppCompatTheme_colorPrimary = 5660;

        public static final int AppCompatTheme_colorPrimaryDark = 5661;

        public static final int AppCompatTheme_colorSwitchThumbNormal = 5662;

        public static final int AppCompatTheme_controlBackground = 5663;

        /**
         * dialogCornerRadius is another name absent from Theme_: dialogPreferredPadding then maps
         * 5665 to 7155, an offset of 1490.
         */
        public static final int AppCompatTheme_dialogCornerRadius = 5664;

        public static final int AppCompatTheme_dialogPreferredPadding = 5665;

        public static final int AppCompatTheme_dialogTheme = 5666;

        public static final int AppCompatTheme_dividerHorizontal = 5667;

        public static final int AppCompatTheme_dividerVertical = 5668;

        public static final int AppCompatTheme_dropDownListViewStyle = 5669;

        public static final int AppCompatTheme_dropdownListPreferredItemHeight = 5670;

        public static final int AppCompatTheme_editTextBackground = 5671;

        public static final int AppCompatTheme_editTextColor = 5672;

        public static final int AppCompatTheme_editTextStyle = 5673;

        public static final int AppCompatTheme_homeAsUpIndicator = 5674;

        public static final int AppCompatTheme_imageButtonStyle = 5675;

        public static final int AppCompatTheme_listChoiceBackgroundIndicator = 5676;

        /**
         * The two listChoiceIndicator*Animated names (5677, 5678) both lack Theme_ twins, so
         * listDividerAlertDialog maps 5679 to 7167, an offset of 1488.
         */
        public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 5677;

        public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 5678;

        public static final int AppCompatTheme_listDividerAlertDialog = 5679;

        /**
         * listMenuViewStyle (5680) has no Theme_ entry, so listPopupWindowStyle maps 5681 to 7168,
         * an offset of 1487.
         */
        public static final int AppCompatTheme_listMenuViewStyle = 5680;

        public static final int AppCompatTheme_listPopupWindowStyle = 5681;

        public static final int AppCompatTheme_listPreferredItemHeight = 5682;

        public static final int AppCompatTheme_listPreferredItemHeightLarge = 5683;

        public static final int AppCompatTheme_listPreferredItemHeightSmall = 5684;

        /**
         * Of the four listPreferredItemPadding names, only Left and Right exist under Theme_. Left
         * maps 5686 to 7172 (offset 1486), and Start at 5688 pushes panelBackground to 5689 and
         * 7174 (offset 1485).
         */
        public static final int AppCompatTheme_listPreferredItemPaddingEnd = 5685;

        public static final int AppCompatTheme_listPreferredItemPaddingLeft = 5686;

        public static final int AppCompatTheme_listPreferredItemPaddingRight = 5687;

        public static final int AppCompatTheme_listPreferredItemPaddingStart = 5688;

        public static final int AppCompatTheme_panelBackground = 5689;

        public static final int AppCompatTheme_panelMenuListTheme = 5690;

        public static final int AppCompatTheme_panelMenuListWidth = 5691;

        public static final int AppCompatTheme_popupMenuStyle = 5692;

        public static final int AppCompatTheme_popupWindowStyle = 5693;

        public static final int AppCompatTheme_radioButtonStyle = 5694;

        /**
         * ratingBarStyleIndicator and ratingBarStyleSmall have no Theme_ twins, so searchViewStyle
         * maps 5698 to 7181, an offset of 1483.
         */
        public static final int AppCompatTheme_ratingBarStyle = 5695;

        public static final int AppCompatTheme_ratingBarStyleIndicator = 5696;

        public static final int AppCompatTheme_ratingBarStyleSmall = 5697;

        public static final int AppCompatTheme_searchViewStyle = 5698;

        public static final int AppCompatTheme_seekBarStyle = 5699;

        public static final int AppCompatTheme_selectableItemBackground = 5700;

        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 5701;

        public static final int AppCompatTheme_spinnerDropDownItemStyle = 5702;

        public static final int AppCompatTheme_spinnerStyle = 5703;

        public static final int AppCompatTheme_switchStyle = 5704;

        public static final int AppCompatTheme_textAppearanceLargePopupMenu = 5705;

        /**
         * textAppearanceListItemSecondary (5707) and textAppearancePopupMenuHeader (5709) are
         * AppCompatTheme_-only. textAppearanceSearchResultSubtitle therefore maps 5710 to 7191, an
         * offset of 1481.
         */
        public static final int AppCompatTheme_textAppearanceListItem = 5706;

        public static final int AppCompatTheme_textAppearanceListItemSecondary = 5707;

        public static final int AppCompatTheme_textAppearanceListItemSmall = 5708;

        public static final int AppCompatTheme_textAppearancePopupMenuHeader = 5709;

        public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 5710;

        public static final int AppCompatTheme_textAppearanceSearchResultTitle = 5711;

        public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 5712;

        public static final int AppCompatTheme_textColorAlertDialogListItem = 5713;

        public static final int AppCompatTheme_textColorSearchUrl = 5714;

        public static final int AppCompatTheme_toolbarNavigationButtonStyle = 5715;

        public static final int AppCompatTheme_toolbarStyle = 5716;

        /**
         * tooltipForegroundColor, tooltipFrameBackground and viewInflaterClass (5717 to 5719) are
         * the last three names with no Theme_ twin. From windowActionBar (5720 to 7198) the offset
         * settles at 1478.
         */
        public static final int AppCompatTheme_tooltipForegroundColor = 5717;

        public static final int AppCompatTheme_tooltipFrameBackground = 5718;

        public static final int AppCompatTheme_viewInflaterClass = 5719;

        public static final int AppCompatTheme_windowActionBar = 5720;

        public static final int AppCompatTheme_windowActionBarOverlay = 5721;

        public static final int AppCompatTheme_windowActionModeOverlay = 5722;

        public static final int AppCompatTheme_windowFixedHeightMajor = 5723;

        public static final int AppCompatTheme_windowFixedHeightMinor = 5724;

        public static final int AppCompatTheme_windowFixedWidthMajor = 5725;

        public static final int AppCompatTheme_windowFixedWidthMinor = 5726;

        public static final int AppCompatTheme_windowMinWidthMajor = 5727;

        public static final int AppCompatTheme_windowMinWidthMinor = 5728;

        /**
         * windowNoTitle closes the group at 5729, and Theme_windowNoTitle is 7207. The offset of
         * 1478 equals the starting offset of 1495 minus the 17 names found only in this group.
         */
        public static final int AppCompatTheme_windowNoTitle = 5729;

        /**
         * Badge_ covers 5730 to 5736, seven entries. horizontalOffset (5733) and verticalOffset
         * (5736) are split by maxCharacterCount and number.
         */
        public static final int Badge_backgroundColor = 5730;

        public static final int Badge_badgeGravity = 5731;

        public static final int Badge_badgeTextColor = 5732;

        public static final int Badge_horizontalOffset = 5733;

        public static final int Badge_maxCharacterCount = 5734;

        public static final int Badge_number = 5735;

        public static final int Badge_verticalOffset = 5736;

        /**
         * srlAccentColor occurs in five groups with five values: 5737 here, 5758 in
         * BezierRadarHeader_, 5867 in ClassicsFooter_, 5878 in ClassicsHeader_ and 6896 in
         * SmartRefreshLayout_.
         */
        public static final int BallPulseFooter_srlAccentColor = 5737;

        /**
         * srlClassicsSpinnerStyle is 5738 here, 5868 in ClassicsFooter_ and 5879 in
         * ClassicsHeader_.
         */
        public static final int BallPulseFooter_srlClassicsSpinnerStyle = 5738;

        public static final int BallPulseFooter_srlPrimaryColor = 5739;

        /**
         * BaseCircleIndicator_ covers 5740 to 5748, nine entries. ci_animator (5740) precedes
         * ci_animator_reverse (5741), and ci_drawable precedes ci_drawable_unselected, by the
         * prefix rule.
         */
        public static final int BaseCircleIndicator_ci_animator = 5740;

        public static final int BaseCircleIndicator_ci_animator_reverse = 5741;

        public static final int BaseCircleIndicator_ci_drawable = 5742;

        public static final int BaseCircleIndicator_ci_drawable_unselected = 5743;

        public static final int BaseCircleIndicator_ci_gravity = 5744;

        public static final int BaseCircleIndicator_ci_height = 5745;

        public static final int BaseCircleIndicator_ci_margin = 5746;

        /**
         * ci_orientation (5747) is unrelated to the android_orientation entries in
         * ConstraintLayout_Layout_, LinearLayoutCompat_, RecyclerView_ and elsewhere.
         */
        public static final int BaseCircleIndicator_ci_orientation = 5747;

        public static final int BaseCircleIndicator_ci_width = 5748;

        /**
         * BaseProgressIndicator_ spans 5749 to 5757, nine entries, and its only android_ name,
         * android_indeterminate, sorts first.
         */
        public static final int BaseProgressIndicator_android_indeterminate = 5749;

        public static final int BaseProgressIndicator_hideAnimationBehavior = 5750;

        public static final int BaseProgressIndicator_indicatorColor = 5751;

        public static final int BaseProgressIndicator_minHideDelay = 5752;

        public static final int BaseProgressIndicator_showAnimationBehavior = 5753;

        public static final int BaseProgressIndicator_showDelay = 5754;

        /**
         * trackColor is 5755 here and 6892 under Slider_. trackCornerRadius and trackThickness
         * (5756, 5757) close this group.
         */
        public static final int BaseProgressIndicator_trackColor = 5755;

        public static final int BaseProgressIndicator_trackCornerRadius = 5756;

        public static final int BaseProgressIndicator_trackThickness = 5757;

        /**
         * BezierRadarHeader_ has three entries, 5758 to 5760. Its srlPrimaryColor is distinct from
         * the one in BallPulseFooter_ at 5739.
         */
        public static final int BezierRadarHeader_srlAccentColor = 5758;

        public static final int BezierRadarHeader_srlEnableHorizontalDrag = 5759;

        public static final int BezierRadarHeader_srlPrimaryColor = 5760;

        /**
         * BottomAppBar_ covers 5761 to 5771, eleven entries. backgroundTint recurs in
         * BottomNavigationView_ (5772), BottomSheetBehavior_Layout_ (5785), MaterialButton_
         * (6599), SnackbarLayout_ (6933), Tooltip_ (7248) and ViewBackgroundHelper_ (7290).
         */
        public static final int BottomAppBar_backgroundTint = 5761;

        public static final int BottomAppBar_elevation = 5762;

        /**
         * The fab names run from 5763 to 5767: two *Mode entries, then three fabCradle entries.
         */
        public static final int BottomAppBar_fabAlignmentMode = 5763;

        public static final int BottomAppBar_fabAnimationMode = 5764;

        public static final int BottomAppBar_fabCradleMargin = 5765;

        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 5766;

        public static final int BottomAppBar_fabCradleVerticalOffset = 5767;

        public static final int BottomAppBar_hideOnScroll = 5768;

        /**
         * Three padding*SystemWindowInsets entries close the group, for Bottom, Left and Right
         * (5769 to 5771). There is no Top variant.
         */
        public static final int BottomAppBar_paddingBottomSystemWindowInsets = 5769;

        public static final int BottomAppBar_paddingLeftSystemWindowInsets = 5770;

        public static final int BottomAppBar_paddingRightSystemWindowInsets = 5771;

        /**
         * BottomNavigationView_ covers 5772 to 5783. Five of its names match NavigationView_
         * entries with other values: itemBackground 6732, itemIconSize 6735, itemIconTint 6736,
         * itemTextColor 6746 and menu 6747.
         */
        public static final int BottomNavigationView_backgroundTint = 5772;

        public static final int BottomNavigationView_elevation = 5773;

        public static final int BottomNavigationView_itemBackground = 5774;

        public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 5775;

        public static final int BottomNavigationView_itemIconSize = 5776;

        public static final int BottomNavigationView_itemIconTint = 5777;

        public static final int BottomNavigationView_itemRippleColor = 5778;

        /**
         * itemTextAppearanceActive and itemTextAppearanceInactive (5779, 5780) differ from
         * NavigationView_itemTextAppearance (6745), which has no Active or Inactive suffix.
         */
        public static final int BottomNavigationView_itemTextAppearanceActive = 5779;

        public static final int BottomNavigationView_itemTextAppearanceInactive = 5780;

        public static final int BottomNavigationView_itemTextColor = 5781;

        public static final int BottomNavigationView_labelVisibilityMode = 5782;

        /**
         * menu (5783) ends this group. Toolbar_menu (7226) and NavigationView_menu (6747) are
         * separate numbers.
         */
        public static final int BottomNavigationView_menu = 5783;

        /**
         * BottomSheetBehavior_Layout_ spans 5784 to 5796, thirteen entries. Its only android_
         * entry sorts first, then backgroundTint.
         */
        public static final int BottomSheetBehavior_Layout_android_elevation = 5784;

        public static final int BottomSheetBehavior_Layout_backgroundTint = 5785;

        /**
         * The eight behavior_ names occupy 5786 to 5793.
         * ScrollingViewBehavior_Layout_behavior_overlapTop at 6791 shares the prefix but belongs
         * to another group.
         */
        public static final int BottomSheetBehavior_Layout_behavior_draggable = 5786;

        public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 5787;

        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 5788;

        public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 5789;

        public static final int BottomSheetBehavior_Layout_behavior_hideable = 5790;

        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 5791;
        public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 5792;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 5793;
        /**
         * gestureInsetBottomIgnored, at 5794, sits between the behavior_ block and the two
         * shapeAppearance entries.
         */
        public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 5794;
        /**
         * shapeAppearance recurs in Chip_ (5852), MaterialButton_ (6610), MaterialCardView_
         * (6644), MaterialShape_ (6653), NavigationView_ (6748), ShapeableImageView_ (6834) and
         * TextInputLayout_ (7088). Each of those groups follows it with its own Overlay value.
         */
        public static final int BottomSheetBehavior_Layout_shapeAppearance = 5795;
        public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 5796;
        /**
         * ButtonBarLayout_ holds a single entry at 5797.
         */
        public static final int ButtonBarLayout_allowStacking = 5797;
        /**
         * This group is listed before CardTitle_ because the uppercase 'T' (84) sorts below the
         * lowercase 'a' (97). Its number, 5798, sits just under CardTitle_bg's.
         */
        public static final int CTTourHeaderScrollView_top_offset = 5798;
        /**
         * CardTitle_ has three entries, 5799 to 5801. The layout class has a card_title of its own
         * with the unrelated value 3745.
         */
        public static final int CardTitle_bg = 5799;
        public static final int CardTitle_card_title = 5800;
        public static final int CardTitle_image = 5801;
        /**
         * CardView_ spans 5802 to 5814, thirteen entries, starting with its two android_min*
         * names.
         */
        public static final int CardView_android_minHeight = 5802;
        public static final int CardView_android_minWidth = 5803;
        public static final int CardView_cardBackgroundColor = 5804;
        public static final int CardView_cardCornerRadius = 5805;
        public static final int CardView_cardElevation = 5806;
        public static final int CardView_cardMaxElevation = 5807;
        public static final int CardView_cardPreventCornerOverlap = 5808;
        public static final int CardView_cardUseCompatPadding = 5809;
        /**
         * contentPadding (5810) is followed by Bottom, Left, Right and Top variants (5811 to
         * 5814). ShapeableImageView_contentPadding (6827) instead has seven variants, including
         * End and Start.
         */
        public static final int CardView_contentPadding = 5810;
        public static final int CardView_contentPaddingBottom = 5811;
        public static final int CardView_contentPaddingLeft = 5812;
        public static final int CardView_contentPaddingRight = 5813;
        public static final int CardView_contentPaddingTop = 5814;
        /**
         * Chip_ is 42 entries long, 5815 to 5856, and its seven android_ names (5815 to 5821) come
         * first.
         */
        public static final int Chip_android_checkable = 5815;
        public static final int Chip_android_ellipsize = 5816;
        public static final int Chip_android_maxWidth = 5817;
        public static final int Chip_android_text = 5818;
        public static final int Chip_android_textAppearance = 5819;
        public static final int Chip_android_textColor = 5820;
        public static final int Chip_android_textSize = 5821;
        /**
         * checkedIcon through checkedIconVisible take 5822 to 5825. MaterialCardView_ has its own
         * checkedIcon (6639) and checkedIconTint (6642).
         */
        public static final int Chip_checkedIcon = 5822;
        public static final int Chip_checkedIconEnabled = 5823;
        public static final int Chip_checkedIconTint = 5824;
        public static final int Chip_checkedIconVisible = 5825;
        /**
         * The chip-prefixed names take 5826 to 5839, fourteen entries, sorted so that chipIcon
         * (5829) precedes chipIconEnabled (5830).
         */
        public static final int Chip_chipBackgroundColor = 5826;
        public static final int Chip_chipCornerRadius = 5827;
        public static final int Chip_chipEndPadding = 5828;
        public static final int Chip_chipIcon = 5829;
        public static final int Chip_chipIconEnabled = 5830;
        public static final int Chip_chipIconSize = 5831;
        public static final int Chip_chipIconTint = 5832;
        public static final int Chip_chipIconVisible = 5833;
        public static final int Chip_chipMinHeight = 5834;
        public static final int Chip_chipMinTouchTargetSize = 5835;
        public static final int Chip_chipStartPadding = 5836;
        public static final int Chip_chipStrokeColor = 5837;
        public static final int Chip_chipStrokeWidth = 5838;
        public static final int Chip_chipSurfaceColor = 5839;
        /**
         * The closeIcon names run 5840 to 5846. SearchView_closeIcon is the unrelated 6796.
         */
        public static final int Chip_closeIcon = 5840;
        public static final int Chip_closeIconEnabled = 5841;
        public static final int Chip_closeIconEndPadding = 5842;
        public static final int Chip_closeIconSize = 5843;
        public static final int Chip_closeIconStartPadding = 5844;
        public static final int Chip_closeIconTint = 5845;
        public static final int Chip_closeIconVisible = 5846;
        /**
         * ensureMinTouchTargetSize (5847) and chipMinTouchTargetSize (5835) are two separate
         * entries in this one group.
         */
        public static final int Chip_ensureMinTouchTargetSize = 5847;
        /**
         * hideMotionSpec (5848) and showMotionSpec (5854) are split by six names because of
         * alphabetical order.
         */
        public static final int Chip_hideMotionSpec = 5848;
        public static final int Chip_iconEndPadding = 5849;
        public static final int Chip_iconStartPadding = 5850;
        /**
         * rippleColor is 5851 here, 6609 in MaterialButton_ and 6643 in MaterialCardView_.
         * TabLayout_tabRippleColor (7013) is yet another entry.
         */
        public static final int Chip_rippleColor = 5851;
        public static final int Chip_shapeAppearance = 5852;
        public static final int Chip_shapeAppearanceOverlay = 5853;
        public static final int Chip_showMotionSpec = 5854;
        public static final int Chip_textEndPadding = 5855;
        public static final int Chip_textStartPadding = 5856;
        /**
         * ChipGroup_ spans 5857 to 5863. selectionRequired (5861) and singleSelection (5863)
         * reappear in MaterialButtonToggleGroup_ as 6615 and 6616.
         */
        public static final int ChipGroup_checkedChip = 5857;
        public static final int ChipGroup_chipSpacing = 5858;
        public static final int ChipGroup_chipSpacingHorizontal = 5859;
        public static final int ChipGroup_chipSpacingVertical = 5860;
        public static final int ChipGroup_selectionRequired = 5861;
        public static final int ChipGroup_singleLine = 5862;
        public static final int ChipGroup_singleSelection = 5863;
        /**
         * CircularProgressIndicator_ has three entries, 5864 to 5866, while
         * LinearProgressIndicator_ sits far above at 6565 and 6566.
         */
        public static final int CircularProgressIndicator_indicatorDirectionCircular = 5864;
        public static final int CircularProgressIndicator_indicatorInset = 5865;
        public static final int CircularProgressIndicator_indicatorSize = 5866;
        /**
         * ClassicsFooter_ (5867 to 5877) and ClassicsHeader_ (5878 to 5891) share names at an
         * offset of 11 up to srlDrawableSize (5874 to 5885). The header-only srlEnableLastTime
         * raises the offset to 12 for srlFinishDuration (5875 to 5887), and srlTextSizeTime raises
         * it to 13 for srlTextSizeTitle (5877 to 5890).
         */
        public static final int ClassicsFooter_srlAccentColor = 5867;
        public static final int ClassicsFooter_srlClassicsSpinnerStyle = 5868;
        public static final int ClassicsFooter_srlDrawableArrow = 5869;
        public static final int ClassicsFooter_srlDrawableArrowSize = 5870;
        public static final int ClassicsFooter_srlDrawableMarginRight = 5871;
        public static final int ClassicsFooter_srlDrawableProgress = 5872;
        public static final int ClassicsFooter_srlDrawableProgressSize = 5873;
        public static final int ClassicsFooter_srlDrawableSize = 5874;
        public static final int ClassicsFooter_srlFinishDuration = 5875;
        public static final int ClassicsFooter_srlPrimaryColor = 5876;
        public static final int ClassicsFooter_srlTextSizeTitle = 5877;
        /**
         * ClassicsHeader_ holds fourteen entries, three more than ClassicsFooter_, and its first
         * seven names line up with the footer's at exactly 11 higher.
         */
        public static final int ClassicsHeader_srlAccentColor = 5878;
        public static final int ClassicsHeader_srlClassicsSpinnerStyle = 5879;
        public static final int ClassicsHeader_srlDrawableArrow = 5880;
        public static final int ClassicsHeader_srlDrawableArrowSize = 5881;
        public static final int ClassicsHeader_srlDrawableMarginRight = 5882;
        public static final int ClassicsHeader_srlDrawableProgress = 5883;
        public static final int ClassicsHeader_srlDrawableProgressSize = 5884;
        public static final int ClassicsHeader_srlDrawableSize = 5885;
        public static final int ClassicsHeader_srlEnableLastTime = 5886;
        public static final int ClassicsHeader_srlFinishDuration = 5887;
        public static final int ClassicsHeader_srlPrimaryColor = 5888;
        public static final int ClassicsHeader_srlTextSizeTime = 5889;
        public static final int ClassicsHeader_srlTextSizeTitle = 5890;
        /**
         * srlTextTimeMarginTop closes the header group at 5891. The footer has no counterpart.
         */
        public static final int ClassicsHeader_srlTextTimeMarginTop = 5891;
        /**
         * ClockFaceView_ (5892, 5893) and ClockHandView_ (5894 to 5896) are adjacent groups.
         * materialCircleRadius here (5895) differs from RadialViewGroup_materialCircleRadius
         * (6773).
         */
        public static final int ClockFaceView_clockFaceBackgroundColor = 5892;
        public static final int ClockFaceView_clockNumberTextColor = 5893;
        public static final int ClockHandView_clockHandColor = 5894;
        public static final int ClockHandView_materialCircleRadius = 5895;
        public static final int ClockHandView_selectorSize = 5896;
        /**
         * These two Layout_ entries, 5914 and 5915, are listed ahead of the
         * CollapsingToolbarLayout_ entries but numbered after them, following toolbarId at 5913.
         * This is the same split between listing and numbering seen for ActionBarLayout.
         */
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 5914;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 5915;
        /**
         * CollapsingToolbarLayout_ runs from 5897 to 5913, seventeen entries. Adding the two
         * Layout_ entries makes nineteen, spanning 5897 to 5915.
         */
        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 5897;
        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 5898;
        public static final int CollapsingToolbarLayout_contentScrim = 5899;
        public static final int CollapsingToolbarLayout_expandedTitleGravity = 5900;
        /**
         * expandedTitleMargin (5901) is followed by Bottom, End, Start and Top variants (5902 to
         * 5905). Unlike CardView_contentPadding, there are no Left or Right variants.
         */
        public static final int CollapsingToolbarLayout_expandedTitleMargin = 5901;
        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 5902;
        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 5903;
        public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 5904;
        public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 5905;
        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 5906;
        public static final int CollapsingToolbarLayout_maxLines = 5907;
        /**
         * scrimAnimationDuration and scrimVisibleHeightTrigger (5908, 5909) sit apart from
         * statusBarScrim (5910) only because of alphabetical order.
         */
        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 5908;
        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 5909;
        public static final int CollapsingToolbarLayout_statusBarScrim = 5910;
        public static final int CollapsingToolbarLayout_title = 5911;
        public static final int CollapsingToolbarLayout_titleEnabled = 5912;
        public static final int CollapsingToolbarLayout_toolbarId = 5913;
        /**
         * ColorStateListItem_ has three entries. alpha (5916) and android_alpha (5917) are
         * separate entries in the same group, since android_ is part of the name.
         */
        public static final int ColorStateListItem_alpha = 5916;
        public static final int ColorStateListItem_android_alpha = 5917;
        public static final int ColorStateListItem_android_color = 5918;
        /**
         * CommonTitle_ covers 5919 to 5935, seventeen entries. Most come in *_src and *_visible
         * pairs, which stay adjacent in value.
         */
        public static final int CommonTitle_arrow_src = 5919;
        public static final int CommonTitle_arrow_visible = 5920;
        public static final int CommonTitle_avatar_src = 5921;
        public static final int CommonTitle_avatar_visible = 5922;
        public static final int CommonTitle_back_src = 5923;
        public static final int CommonTitle_back_visible = 5924;
        /**
         * right_add_icon_res uses _res where its siblings use _src. It pairs with
         * right_add_icon_visible at 5926.
         */
        public static final int CommonTitle_right_add_icon_res = 5925;
        public static final int CommonTitle_right_add_icon_visible = 5926;
        public static final int CommonTitle_right_first_icon_src = 5927;
        public static final int CommonTitle_right_first_icon_visible = 5928;
        public static final int CommonTitle_right_second_icon_src = 5929;
        public static final int CommonTitle_right_second_icon_visible = 5930;
        /**
         * The three right_text names (5931 to 5933) precede root_bg (5934) and title_text (5935),
         * the last entry.
         */
        public static final int CommonTitle_right_text = 5931;
        public static final int CommonTitle_right_text_color = 5932;
        public static final int CommonTitle_right_text_visible = 5933;
        public static final int CommonTitle_root_bg = 5934;
        public static final int CommonTitle_title_text = 5935;
        /**
         * CompoundButton_ spans 5936 to 5939. buttonTint (5938) recurs as
         * MaterialCheckBox_buttonTint (6649) and MaterialRadioButton_buttonTint (6651).
         */
        public static final int CompoundButton_android_button = 5936;
        public static final int CompoundButton_buttonCompat = 5937;
        public static final int CompoundButton_buttonTint = 5938;
        public static final int CompoundButton_buttonTintMode = 5939;
        /**
         * ConstraintLayout_Layout_ holds 91 entries, 6050 to 6140, and its fourteen android_ names
         * come first (6050 to 6063).
         */
        public static final int ConstraintLayout_Layout_android_elevation = 6050;
        public static final int ConstraintLayout_Layout_android_maxHeight = 6051;
        public static final int ConstraintLayout_Layout_android_maxWidth = 6052;
        public static final int ConstraintLayout_Layout_android_minHeight = 6053;
        public static final int ConstraintLayout_Layout_android_minWidth = 6054;
        public static final int ConstraintLayout_Layout_android_orientation = 6055;
        public static final int ConstraintLayout_Layout_android_padding = 6056;
        public static final int ConstraintLayout_Layout_android_paddingBottom = 6057;
        public static final int ConstraintLayout_Layout_android_paddingEnd = 6058;
        public static final int ConstraintLayout_Layout_android_paddingLeft = 6059;
        public static final int ConstraintLayout_Layout_android_paddingRight = 6060;
        public static final int ConstraintLayout_Layout_android_paddingStart = 6061;
        public static final int ConstraintLayout_Layout_android_paddingTop = 6062;
        public static final int ConstraintLayout_Layout_android_visibility = 6063;
        /**
         * The three barrier names are 6064 to 6066 here, 6173 to 6175 under ConstraintSet_ and
         * 6493 to 6495 under Layout_.
         */
        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 6064;
        public static final int ConstraintLayout_Layout_barrierDirection = 6065;
        public static final int ConstraintLayout_Layout_barrierMargin = 6066;
        public static final int ConstraintLayout_Layout_chainUseRtl = 6067;
        public static final int ConstraintLayout_Layout_constraintSet = 6068;
        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 6069;
        public static final int ConstraintLayout_Layout_constraint_referenced_tags = 6070;
        /**
         * The eighteen flow_ names run from 6071 to 6088. ConstraintSet_ repeats them from 6181 to
         * 6198, each exactly 110 higher: flow_firstHorizontalBias goes 6071 to 6181, and
         * flow_wrapMode goes 6088 to 6198.
         */
        public static final int ConstraintLayout_Layout_flow_firstHorizontalBias = 6071;
        public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle = 6072;
        public static final int ConstraintLayout_Layout_flow_firstVerticalBias = 6073;
        public static final int ConstraintLayout_Layout_flow_firstVerticalStyle = 6074;
        public static final int ConstraintLayout_Layout_flow_horizontalAlign = 6075;
        public static final int ConstraintLayout_Layout_flow_horizontalBias = 6076;
        public static final int ConstraintLayout_Layout_flow_horizontalGap = 6077;
        public static final int ConstraintLayout_Layout_flow_horizontalStyle = 6078;
        public static final int ConstraintLayout_Layout_flow_lastHorizontalBias = 6079;
        public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle = 6080;
        public static final int ConstraintLayout_Layout_flow_lastVerticalBias = 6081;
        public static final int ConstraintLayout_Layout_flow_lastVerticalStyle = 6082;
        public static final int ConstraintLayout_Layout_flow_maxElementsWrap = 6083;
        public static final int ConstraintLayout_Layout_flow_verticalAlign = 6084;
        public static final int ConstraintLayout_Layout_flow_verticalBias = 6085;
        public static final int ConstraintLayout_Layout_flow_verticalGap = 6086;
        public static final int ConstraintLayout_Layout_flow_verticalStyle = 6087;
        public static final int ConstraintLayout_Layout_flow_wrapMode = 6088;
        /**
         * layoutDescription is 6089 here and 6718 under MotionLayout_.
         */
        public static final int ConstraintLayout_Layout_layoutDescription = 6089;
        /**
         * layout_constrainedHeight maps to 6499 under Layout_ (409 higher) and to 6199 under
         * ConstraintSet_ (109 higher). No single offset links the three groups.
         */
        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 6090;
        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 6091;
        /**
         * The five _creator names (6092, 6094, 6113, 6116, 6122) are spread through the group by
         * alphabet, each beside its own side's entries.
         */
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 6092;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 6093;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 6094;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 6095;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 6096;
        /**
         * constraintCircle, constraintCircleAngle and constraintCircleRadius take 6097 to 6099 by
         * the prefix rule.
         */
        public static final int ConstraintLayout_Layout_layout_constraintCircle = 6097;
        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 6098;
        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 6099;
        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 6100;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 6101;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 6102;
        /**
         * The three constraintGuide names (6103 to 6105) reappear under Layout_ from 6512 to 6514,
         * still 409 higher.
         */
        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 6103;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 6104;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 6105;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 6106;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 6107;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 6108;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 6109;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 6110;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle = 6111;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight = 6112;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 6113;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 6114;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 6115;
        public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 6116;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 6117;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 6118;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 6119;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 6120;
        /**
         * layout_constraintTag (6121) has no Layout_ counterpart, so the offset to Layout_ falls
         * from 409 to 408: layout_constraintTop_creator maps 6122 to 6530.
         * PropertySet_layout_constraintTag (6770) is a separate entry.
         */
        public static final int ConstraintLayout_Layout_layout_constraintTag = 6121;
        public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 6122;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf = 6123;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf = 6124;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_bias = 6125;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle = 6126;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_weight = 6127;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_default = 6128;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_max = 6129;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_min = 6130;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_percent = 6131;
        /**
         * layout_editor_absoluteX and absoluteY (6132, 6133) map to 6540 and 6541 under Layout_,
         * the 408 offset that holds after constraintTag.
         */
        public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 6132;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 6133;
        public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 6134;
        public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 6135;
        public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 6136;
        public static final int ConstraintLayout_Layout_layout_goneMarginRight = 6137;
        public static final int ConstraintLayout_Layout_layout_goneMarginStart = 6138;
        public static final int ConstraintLayout_Layout_layout_goneMarginTop = 6139;
        /**
         * layout_optimizationLevel closes the group at 6140. Layout_ has no entry with that
         * suffix.
         */
        public static final int ConstraintLayout_Layout_layout_optimizationLevel = 6140;
        /**
         * placeholder_content and placeholder_emptyVisibility (6141, 6142) form their own small
         * group, the second with the word placeholder twice in its name.
         */
        public static final int ConstraintLayout_placeholder_content = 6141;
        public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility = 6142;
        /**
         * ConstraintSet_ runs from 6143 to 6200, 58 entries, and its 29 android_ names (6143 to
         * 6171) come first.
         */
        public static final int ConstraintSet_android_alpha = 6143;
        public static final int ConstraintSet_android_elevation = 6144;
        public static final int ConstraintSet_android_id = 6145;
        public static final int ConstraintSet_android_layout_height = 6146;
        public static final int ConstraintSet_android_layout_marginBottom = 6147;
        public static final int ConstraintSet_android_layout_marginEnd = 6148;
        public static final int ConstraintSet_android_layout_marginLeft = 6149;
        public static final int ConstraintSet_android_layout_marginRight = 6150;
        public static final int ConstraintSet_android_layout_marginStart = 6151;
        public static final int ConstraintSet_android_layout_marginTop = 6152;
        public static final int ConstraintSet_android_layout_width = 6153;
        public static final int ConstraintSet_android_maxHeight = 6154;
        public static final int ConstraintSet_android_maxWidth = 6155;
        public static final int ConstraintSet_android_minHeight = 6156;
        public static final int ConstraintSet_android_minWidth = 6157;
        public static final int ConstraintSet_android_orientation = 6158;
        /**
         * android_pivotX and android_pivotY (6159, 6160) are separate from android_transformPivotX
         * and android_transformPivotY (6166, 6167) in this same group.
         */
        public static final int ConstraintSet_android_pivotX = 6159;
        public static final int ConstraintSet_android_pivotY = 6160;
        /**
         * android_rotation is 6161 here and 7250 under Transform_. Transform_android_elevation, by
         * contrast, is 1105 above ConstraintSet_'s, so these two groups share no fixed offset
         * either.
         */
        public static final int ConstraintSet_android_rotation = 6161;
        public static final int ConstraintSet_android_rotationX = 6162;
        public static final int ConstraintSet_android_rotationY = 6163;
        public static final int ConstraintSet_android_scaleX = 6164;
        public static final int ConstraintSet_android_scaleY = 6165;
        public static final int ConstraintSet_android_transformPivotX = 6166;
        public static final int ConstraintSet_android_transformPivotY = 6167;
        public static final int ConstraintSet_android_translationX = 6168;
        public static final int ConstraintSet_android_translationY = 6169;
        public static final int ConstraintSet_android_translationZ = 6170;
        /**
         * android_visibility is 6171 here, 6063 in ConstraintLayout_Layout_ and 6769 in
         * PropertySet_. PropertySet_visibilityMode (6772) is a different name.
         */
        public static final int ConstraintSet_android_visibility = 6171;
        /**
         * animate_relativeTo is 6172 here and 6708 under Motion_.
         */
        public static final int ConstraintSet_animate_relativeTo = 6172;
        public static final int ConstraintSet_barrierAllowsGoneWidgets = 6173;
        public static final int ConstraintSet_barrierDirection = 6174;
        public static final int ConstraintSet_barrierMargin = 6175;
        public static final int ConstraintSet_chainUseRtl = 6176;
        public static final int ConstraintSet_constraint_referenced_ids = 6177;
        public static final int ConstraintSet_constraint_referenced_tags = 6178;
        /**
         * drawPath (6180) recurs in KeyPosition_ (6443) and Motion_ (6709). deriveConstraintsFrom,
         * at 6179, exists only here.
         */
        public static final int ConstraintSet_deriveConstraintsFrom = 6179;
        public static final int ConstraintSet_drawPath = 6180;
        public static final int ConstraintSet_flow_firstHorizontalBias = 6181;
        public static final int ConstraintSet_flow_firstHorizontalStyle = 6182;
        public static final int ConstraintSet_flow_firstVerticalBias = 6183;
        public static final int ConstraintSet_flow_firstVerticalStyle = 6184;
        public static final int ConstraintSet_flow_horizontalAlign = 6185;
        public static final int ConstraintSet_flow_horizontalBias = 6186;
        public static final int ConstraintSet_flow_horizontalGap = 6187;
        public static final int ConstraintSet_flow_horizontalStyle = 6188;
        public static final int ConstraintSet_flow_lastHorizontalBias = 6189;
        public static final int ConstraintSet_flow_lastHorizontalStyle = 6190;
        public static final int ConstraintSet_flow_lastVerticalBias = 6191;
        public static final int ConstraintSet_flow_lastVerticalStyle = 6192;
        public static final int ConstraintSet_flow_maxElementsWrap = 6193;
        public static final int ConstraintSet_flow_verticalAlign = 6194;
        public static final int ConstraintSet_flow_verticalBias = 6195;
        public static final int ConstraintSet_flow_verticalGap = 6196;
        public static final int ConstraintSet_flow_verticalStyle = 6197;
        public static final int ConstraintSet_flow_wrapMode = 6198;
        /**
         * layout_constrainedHeight and layout_constrainedWidth (6199, 6200) are the last
         * ConstraintSet_ entries listed before the Key groups.
         */
        public static final int ConstraintSet_layout_constrainedHeight = 6199;
        public static final int ConstraintSet_layout_constrainedWidth = 6200;

        // Styleable constants for animation keys, layouts, menus and Material widgets.

        public static final int KeyAttribute_android_scaleY = 6410;
        /**
         * android_transformPivotX is 6411 here, 6166 in ConstraintSet_ and 7255 in Transform_.
         */
        public static final int KeyAttribute_android_transformPivotX = 6411;
        public static final int KeyAttribute_android_transformPivotY = 6412;
        public static final int KeyAttribute_android_translationX = 6413;
        public static final int KeyAttribute_android_translationY = 6414;
        public static final int KeyAttribute_android_translationZ = 6415;
        /**
         * curveFit recurs in four Key groups: 6416 here, 6432 in KeyCycle_, 6442 in KeyPosition_
         * and 6464 in KeyTimeCycle_.
         */
        public static final int KeyAttribute_curveFit = 6416;
        /**
         * framePosition has five values: 6417 here, 6433, 6444, 6465, and 6474 in KeyTrigger_.
         */
        public static final int KeyAttribute_framePosition = 6417;
        /**
         * motionProgress is 6418 here, 6434 in KeyCycle_, 6466 in KeyTimeCycle_, 6720 in
         * MotionLayout_ and 6771 in PropertySet_.
         */
        public static final int KeyAttribute_motionProgress = 6418;
        /**
         * motionTarget occurs as 6419, 6435, 6446, 6467 and 6475 across the five Key groups.
         */
        public static final int KeyAttribute_motionTarget = 6419;
        /**
         * transitionEasing occurs in KeyAttribute_ (6420), KeyCycle_ (6436), KeyPosition_ (6453),
         * KeyTimeCycle_ (6468) and Motion_ (6713).
         */
        public static final int KeyAttribute_transitionEasing = 6420;
        public static final int KeyAttribute_transitionPathRotate = 6421;
        /**
         * KeyCycle_ holds twenty entries, 6422 to 6441. Its ten android_ names (6422 to 6431)
         * lead, then shared Key names, then four wave entries.
         */
        public static final int KeyCycle_android_alpha = 6422;
        public static final int KeyCycle_android_elevation = 6423;
        public static final int KeyCycle_android_rotation = 6424;
        public static final int KeyCycle_android_rotationX = 6425;
        public static final int KeyCycle_android_rotationY = 6426;
        public static final int KeyCycle_android_scaleX = 6427;
        public static final int KeyCycle_android_scaleY = 6428;
        public static final int KeyCycle_android_translationX = 6429;
        public static final int KeyCycle_android_translationY = 6430;
        public static final int KeyCycle_android_translationZ = 6431;
        public static final int KeyCycle_curveFit = 6432;
        public static final int KeyCycle_framePosition = 6433;
        public static final int KeyCycle_motionProgress = 6434;
        public static final int KeyCycle_motionTarget = 6435;
        public static final int KeyCycle_transitionEasing = 6436;
        public static final int KeyCycle_transitionPathRotate = 6437;
        /**
         * The four wave names here are waveOffset, wavePeriod, waveShape and waveVariesBy (6438 to
         * 6441). KeyTimeCycle_ has waveDecay in place of waveVariesBy.
         */
        public static final int KeyCycle_waveOffset = 6438;
        public static final int KeyCycle_wavePeriod = 6439;
        public static final int KeyCycle_waveShape = 6440;
        public static final int KeyCycle_waveVariesBy = 6441;
        /**
         * KeyPosition_ spans 6442 to 6453, twelve entries, and has no android_ names.
         */
        public static final int KeyPosition_curveFit = 6442;
        public static final int KeyPosition_drawPath = 6443;
        public static final int KeyPosition_framePosition = 6444;
        public static final int KeyPosition_keyPositionType = 6445;
        public static final int KeyPosition_motionTarget = 6446;
        /**
         * pathMotionArc is 6447 here, 6712 in Motion_ and 7267 in Transition_.
         */
        public static final int KeyPosition_pathMotionArc = 6447;
        /**
         * The four percent names (6448 to 6451) are ordered Height, Width, X, Y, since uppercase
         * 'H' and 'W' sort before 'X' and 'Y'.
         */
        public static final int KeyPosition_percentHeight = 6448;
        public static final int KeyPosition_percentWidth = 6449;
        public static final int KeyPosition_percentX = 6450;
        public static final int KeyPosition_percentY = 6451;
        public static final int KeyPosition_sizePercent = 6452;
        public static final int KeyPosition_transitionEasing = 6453;
        /**
         * KeyTimeCycle_ (6454 to 6473) matches KeyCycle_ name for name through
         * transitionPathRotate, each exactly 32 higher: android_alpha goes 6422 to 6454, and
         * transitionPathRotate goes 6437 to 6469.
         */
        public static final int KeyTimeCycle_android_alpha = 6454;
        public static final int KeyTimeCycle_android_elevation = 6455;
        public static final int KeyTimeCycle_android_rotation = 6456;
        public static final int KeyTimeCycle_android_rotationX = 6457;
        public static final int KeyTimeCycle_android_rotationY = 6458;
        public static final int KeyTimeCycle_android_scaleX = 6459;
        public static final int KeyTimeCycle_android_scaleY = 6460;
        public static final int KeyTimeCycle_android_translationX = 6461;
        public static final int KeyTimeCycle_android_translationY = 6462;
        public static final int KeyTimeCycle_android_translationZ = 6463;
        public static final int KeyTimeCycle_curveFit = 6464;
        public static final int KeyTimeCycle_framePosition = 6465;
        public static final int KeyTimeCycle_motionProgress = 6466;
        public static final int KeyTimeCycle_motionTarget = 6467;
        public static final int KeyTimeCycle_transitionEasing = 6468;
        public static final int KeyTimeCycle_transitionPathRotate = 6469;
        /**
         * waveDecay (6470) exists only in this group. It pushes waveOffset, wavePeriod and
         * waveShape to 33 above their KeyCycle_ twins (6438 to 6471, and so on).
         */
        public static final int KeyTimeCycle_waveDecay = 6470;
        public static final int KeyTimeCycle_waveOffset = 6471;
        public static final int KeyTimeCycle_wavePeriod = 6472;
        public static final int KeyTimeCycle_waveShape = 6473;
        /**
         * KeyTrigger_ holds ten entries, 6474 to 6483, and carries no android_ names.
         */
        public static final int KeyTrigger_framePosition = 6474;
        public static final int KeyTrigger_motionTarget = 6475;
        public static final int KeyTrigger_motion_postLayoutCollision = 6476;
        public static final int KeyTrigger_motion_triggerOnCollision = 6477;
        /**
         * onCross (6478), onNegativeCross (6479) and onPositiveCross (6480) are kept together by
         * alphabetical order.
         */
        public static final int KeyTrigger_onCross = 6478;
        public static final int KeyTrigger_onNegativeCross = 6479;
        public static final int KeyTrigger_onPositiveCross = 6480;
        /**
         * The three trigger names take 6481 to 6483. They close KeyTrigger_ right before Layout_
         * starts at 6484.
         */
        public static final int KeyTrigger_triggerId = 6481;
        public static final int KeyTrigger_triggerReceiver = 6482;
        public static final int KeyTrigger_triggerSlack = 6483;
        /**
         * Layout_ spans 6484 to 6551, 68 entries. Its nine android_ names (6484 to 6492) come
         * first.
         */
        public static final int Layout_android_layout_height = 6484;
        public static final int Layout_android_layout_marginBottom = 6485;
        public static final int Layout_android_layout_marginEnd = 6486;
        public static final int Layout_android_layout_marginLeft = 6487;
        public static final int Layout_android_layout_marginRight = 6488;
        public static final int Layout_android_layout_marginStart = 6489;
        public static final int Layout_android_layout_marginTop = 6490;
        public static final int Layout_android_layout_width = 6491;
        public static final int Layout_android_orientation = 6492;
        public static final int Layout_barrierAllowsGoneWidgets = 6493;
        public static final int Layout_barrierDirection = 6494;
        public static final int Layout_barrierMargin = 6495;
        public static final int Layout_chainUseRtl = 6496;
        public static final int Layout_constraint_referenced_ids = 6497;
        public static final int Layout_constraint_referenced_tags = 6498;
        /**
         * From layout_constrainedHeight (6499) on, Layout_ entries sit 409 above their
         * ConstraintLayout_Layout_ twins until constraintTag, and 408 above after it.
         */
        public static final int Layout_layout_constrainedHeight = 6499;
        public static final int Layout_layout_constrainedWidth = 6500;
        public static final int Layout_layout_constraintBaseline_creator = 6501;
        public static final int Layout_layout_constraintBaseline_toBaselineOf = 6502;
        public static final int Layout_layout_constraintBottom_creator = 6503;
        public static final int Layout_layout_constraintBottom_toBottomOf = 6504;
        public static final int Layout_layout_constraintBottom_toTopOf = 6505;
        public static final int Layout_layout_constraintCircle = 6506;
        public static final int Layout_layout_constraintCircleAngle = 6507;
        public static final int Layout_layout_constraintCircleRadius = 6508;
        public static final int Layout_layout_constraintDimensionRatio = 6509;
        public static final int Layout_layout_constraintEnd_toEndOf = 6510;
        public static final int Layout_layout_constraintEnd_toStartOf = 6511;
        public static final int Layout_layout_constraintGuide_begin = 6512;
        public static final int Layout_layout_constraintGuide_end = 6513;
        public static final int Layout_layout_constraintGuide_percent = 6514;
        public static final int Layout_layout_constraintHeight_default = 6515;
        public static final int Layout_layout_constraintHeight_max = 6516;
        public static final int Layout_layout_constraintHeight_min = 6517;
        public static final int Layout_layout_constraintHeight_percent = 6518;
        public static final int Layout_layout_constraintHorizontal_bias = 6519;
        public static final int Layout_layout_constraintHorizontal_chainStyle = 6520;
        public static final int Layout_layout_constraintHorizontal_weight = 6521;
        public static final int Layout_layout_constraintLeft_creator = 6522;
        public static final int Layout_layout_constraintLeft_toLeftOf = 6523;
        public static final int Layout_layout_constraintLeft_toRightOf = 6524;
        public static final int Layout_layout_constraintRight_creator = 6525;
        public static final int Layout_layout_constraintRight_toLeftOf = 6526;
        public static final int Layout_layout_constraintRight_toRightOf = 6527;
        public static final int Layout_layout_constraintStart_toEndOf = 6528;
        public static final int Layout_layout_constraintStart_toStartOf = 6529;
        public static final int Layout_layout_constraintTop_creator = 6530;
        public static final int Layout_layout_constraintTop_toBottomOf = 6531;
        public static final int Layout_layout_constraintTop_toTopOf = 6532;
        public static final int Layout_layout_constraintVertical_bias = 6533;
        public static final int Layout_layout_constraintVertical_chainStyle = 6534;
        public static final int Layout_layout_constraintVertical_weight = 6535;
        public static final int Layout_layout_constraintWidth_default = 6536;
        public static final int Layout_layout_constraintWidth_max = 6537;
        public static final int Layout_layout_constraintWidth_min = 6538;
        public static final int Layout_layout_constraintWidth_percent = 6539;
        public static final int Layout_layout_editor_absoluteX = 6540;
        public static final int Layout_layout_editor_absoluteY = 6541;
        public static final int Layout_layout_goneMarginBottom = 6542;
        public static final int Layout_layout_goneMarginEnd = 6543;
        public static final int Layout_layout_goneMarginLeft = 6544;
        public static final int Layout_layout_goneMarginRight = 6545;
        public static final int Layout_layout_goneMarginStart = 6546;
        public static final int Layout_layout_goneMarginTop = 6547;
        /**
         * Layout_maxHeight, maxWidth, minHeight and minWidth (6548 to 6551) have no android_
         * prefix. ConstraintLayout_Layout_android_maxHeight (6051) and the like are different
         * entries.
         */
        public static final int Layout_maxHeight = 6548;
        public static final int Layout_maxWidth = 6549;
        public static final int Layout_minHeight = 6550;
        public static final int Layout_minWidth = 6551;
        /**
         * These four Layout_ entries (6561 to 6564) are listed before the LinearLayoutCompat_
         * entries but numbered after them, the same pattern as the CollapsingToolbarLayout_Layout_
         * pair.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 6561;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 6562;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 6563;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 6564;
        /**
         * LinearLayoutCompat_ takes 6552 to 6560, nine entries. Its five android_ names come
         * first.
         */
        public static final int LinearLayoutCompat_android_baselineAligned = 6552;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 6553;
        public static final int LinearLayoutCompat_android_gravity = 6554;
        public static final int LinearLayoutCompat_android_orientation = 6555;
        public static final int LinearLayoutCompat_android_weightSum = 6556;
        /**
         * divider (6557), dividerPadding (6558) and showDividers (6560) are this group's own.
         * ActionBar_divider (5495) is unrelated.
         */
        public static final int LinearLayoutCompat_divider = 6557;
        public static final int LinearLayoutCompat_dividerPadding = 6558;
        public static final int LinearLayoutCompat_measureWithLargestChild = 6559;
        public static final int LinearLayoutCompat_showDividers = 6560;
        /**
         * LinearProgressIndicator_ has two entries, 6565 and 6566, between the
         * LinearLayoutCompat_Layout_ group and ListPopupWindow_.
         */
        public static final int LinearProgressIndicator_indeterminateAnimationType = 6565;
        public static final int LinearProgressIndicator_indicatorDirectionLinear = 6566;
        /**
         * ListPopupWindow_ has two android_ offset entries, 6567 and 6568.
         */
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 6567;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 6568;
        /**
         * The fourteen entries from 6569 to 6582 form one group, listed and numbered in the same
         * alphabetical order.
         */
        public static final int LottieAnimationView_lottie_autoPlay = 6569;
        public static final int LottieAnimationView_lottie_colorFilter = 6570;
        public static final int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove = 6571;
        public static final int LottieAnimationView_lottie_fileName = 6572;
        public static final int LottieAnimationView_lottie_imageAssetsFolder = 6573;
        public static final int LottieAnimationView_lottie_loop = 6574;
        public static final int LottieAnimationView_lottie_progress = 6575;
        public static final int LottieAnimationView_lottie_rawRes = 6576;
        public static final int LottieAnimationView_lottie_renderMode = 6577;
        public static final int LottieAnimationView_lottie_repeatCount = 6578;
        public static final int LottieAnimationView_lottie_repeatMode = 6579;
        public static final int LottieAnimationView_lottie_scale = 6580;
        public static final int LottieAnimationView_lottie_speed = 6581;
        public static final int LottieAnimationView_lottie_url = 6582;
        /**
         * MaterialAlertDialog_ has four backgroundInset entries (6583 to 6586), ordered Bottom,
         * End, Start, Top.
         */
        public static final int MaterialAlertDialog_backgroundInsetBottom = 6583;
        public static final int MaterialAlertDialog_backgroundInsetEnd = 6584;
        public static final int MaterialAlertDialog_backgroundInsetStart = 6585;
        public static final int MaterialAlertDialog_backgroundInsetTop = 6586;
        /**
         * MaterialAlertDialogTheme_ (6587 to 6591) directly follows MaterialAlertDialog_ in both
         * listing and value. Here, unlike the Layout_ subgroups, the longer group name comes
         * second in both orders.
         */
        public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 6587;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 6588;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 6589;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 6590;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 6591;
        /**
         * android_inputType is 6592 here and 6794 under SearchView_.
         */
        public static final int MaterialAutoCompleteTextView_android_inputType = 6592;
        /**
         * MaterialButtonToggleGroup_ (6614 to 6616) is listed ahead of MaterialButton_ because 'T'
         * (84) sorts below '_' (95), yet it is numbered after MaterialButton_ ends at 6613.
         */
        public static final int MaterialButtonToggleGroup_checkedButton = 6614;
        public static final int MaterialButtonToggleGroup_selectionRequired = 6615;
        public static final int MaterialButtonToggleGroup_singleSelection = 6616;
        /**
         * MaterialButton_ spans 6593 to 6613, 21 entries. Its six android_ names lead.
         */
        public static final int MaterialButton_android_background = 6593;
        public static final int MaterialButton_android_checkable = 6594;
        /**
         * The four android_inset names (6595 to 6598) reappear under MaterialCalendarItem_ from
         * 6627 to 6630, each 32 higher.
         */
        public static final int MaterialButton_android_insetBottom = 6595;
        public static final int MaterialButton_android_insetLeft = 6596;
        public static final int MaterialButton_android_insetRight = 6597;
        public static final int MaterialButton_android_insetTop = 6598;
        public static final int MaterialButton_backgroundTint = 6599;
        public static final int MaterialButton_backgroundTintMode = 6600;
        /**
         * cornerRadius (6601) differs from CardView_cardCornerRadius (5805) and
         * Chip_chipCornerRadius (5827).
         */
        public static final int MaterialButton_cornerRadius = 6601;
        public static final int MaterialButton_elevation = 6602;
        public static final int MaterialButton_icon = 6603;
        /**
         * The icon names run 6603 to 6608. icon precedes iconGravity, iconPadding, iconSize,
         * iconTint and iconTintMode.
         */
        public static final int MaterialButton_iconGravity = 6604;
        public static final int MaterialButton_iconPadding = 6605;
        public static final int MaterialButton_iconSize = 6606;
        public static final int MaterialButton_iconTint = 6607;
        public static final int MaterialButton_iconTintMode = 6608;
        public static final int MaterialButton_rippleColor = 6609;
        public static final int MaterialButton_shapeAppearance = 6610;
        public static final int MaterialButton_shapeAppearanceOverlay = 6611;
        /**
         * strokeColor and strokeWidth are 6612 and 6613 here, 6647 and 6648 in MaterialCardView_,
         * and 6836 and 6837 in ShapeableImageView_.
         */
        public static final int MaterialButton_strokeColor = 6612;
        public static final int MaterialButton_strokeWidth = 6613;
        /**
         * MaterialCalendarItem_ (6627 to 6636) is listed before MaterialCalendar_ but numbered
         * after it, following yearTodayStyle at 6626.
         */
        public static final int MaterialCalendarItem_android_insetBottom = 6627;
        public static final int MaterialCalendarItem_android_insetLeft = 6628;
        public static final int MaterialCalendarItem_android_insetRight = 6629;
        public static final int MaterialCalendarItem_android_insetTop = 6630;
        public static final int MaterialCalendarItem_itemFillColor = 6631;
        public static final int MaterialCalendarItem_itemShapeAppearance = 6632;
        public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 6633;
        public static final int MaterialCalendarItem_itemStrokeColor = 6634;
        public static final int MaterialCalendarItem_itemStrokeWidth = 6635;
        public static final int MaterialCalendarItem_itemTextColor = 6636;
        /**
         * MaterialCalendar_ covers 6617 to 6626, ten entries, beginning with its one android_
         * name.
         */
        public static final int MaterialCalendar_android_windowFullscreen = 6617;
        public static final int MaterialCalendar_dayInvalidStyle = 6618;
        public static final int MaterialCalendar_daySelectedStyle = 6619;
        public static final int MaterialCalendar_dayStyle = 6620;
        public static final int MaterialCalendar_dayTodayStyle = 6621;
        public static final int MaterialCalendar_nestedScrollable = 6622;
        public static final int MaterialCalendar_rangeFillColor = 6623;
        public static final int MaterialCalendar_yearSelectedStyle = 6624;
        public static final int MaterialCalendar_yearStyle = 6625;
        public static final int MaterialCalendar_yearTodayStyle = 6626;
        /**
         * MaterialCardView_ spans 6637 to 6648, twelve entries. Its state_dragged (6646) sits
         * among ordinary attribute names.
         */
        public static final int MaterialCardView_android_checkable = 6637;
        public static final int MaterialCardView_cardForegroundColor = 6638;
        public static final int MaterialCardView_checkedIcon = 6639;
        public static final int MaterialCardView_checkedIconMargin = 6640;
        public static final int MaterialCardView_checkedIconSize = 6641;
        public static final int MaterialCardView_checkedIconTint = 6642;
        public static final int MaterialCardView_rippleColor = 6643;
        public static final int MaterialCardView_shapeAppearance = 6644;
        public static final int MaterialCardView_shapeAppearanceOverlay = 6645;
        public static final int MaterialCardView_state_dragged = 6646;
        public static final int MaterialCardView_strokeColor = 6647;
        public static final int MaterialCardView_strokeWidth = 6648;
        /**
         * MaterialCheckBox_ (6649, 6650) and MaterialRadioButton_ (6651, 6652) carry the same two
         * suffixes, two apart. SwitchMaterial_useMaterialThemeColors (6988) is a third copy.
         */
        public static final int MaterialCheckBox_buttonTint = 6649;
        public static final int MaterialCheckBox_useMaterialThemeColors = 6650;
        public static final int MaterialRadioButton_buttonTint = 6651;
        public static final int MaterialRadioButton_useMaterialThemeColors = 6652;
        /**
         * MaterialShape_ has only the shapeAppearance pair, at 6653 and 6654.
         */
        public static final int MaterialShape_shapeAppearance = 6653;
        public static final int MaterialShape_shapeAppearanceOverlay = 6654;
        /**
         * MaterialTextAppearance_ (6655 to 6657) and MaterialTextView_ (6658 to 6660) each keep
         * android_lineHeight and lineHeight as separate entries.
         */
        public static final int MaterialTextAppearance_android_letterSpacing = 6655;
        public static final int MaterialTextAppearance_android_lineHeight = 6656;
        public static final int MaterialTextAppearance_lineHeight = 6657;
        public static final int MaterialTextView_android_lineHeight = 6658;
        public static final int MaterialTextView_android_textAppearance = 6659;
        public static final int MaterialTextView_lineHeight = 6660;
        /**
         * MaterialTimePicker_ (6661, 6662) is followed by the single MaterialToolbar_ entry at
         * 6663.
         */
        public static final int MaterialTimePicker_clockIcon = 6661;
        public static final int MaterialTimePicker_keyboardIcon = 6662;
        public static final int MaterialToolbar_navigationIconTint = 6663;
        /**
         * MenuGroup_ has six android_ entries, 6664 to 6669. Five of its suffixes recur in
         * MenuItem_: enabled (6677), id (6679), menuCategory (6680), orderInCategory (6683) and
         * visible (6686).
         */
        public static final int MenuGroup_android_checkableBehavior = 6664;
        public static final int MenuGroup_android_enabled = 6665;
        public static final int MenuGroup_android_id = 6666;
        public static final int MenuGroup_android_menuCategory = 6667;
        public static final int MenuGroup_android_orderInCategory = 6668;
        public static final int MenuGroup_android_visible = 6669;
        /**
         * MenuItem_ spans 6670 to 6692, 23 entries.
         */
        public static final int MenuItem_actionLayout = 6670;
        public static final int MenuItem_actionProviderClass = 6671;
        public static final int MenuItem_actionViewClass = 6672;
        public static final int MenuItem_alphabeticModifiers = 6673;
        /**
         * The thirteen android_ names (6674 to 6686) fall between alphabeticModifiers and
         * contentDescription, because 'an' sorts after 'al' and before 'c'.
         */
        public static final int MenuItem_android_alphabeticShortcut = 6674;
        public static final int MenuItem_android_checkable = 6675;
        public static final int MenuItem_android_checked = 6676;
        public static final int MenuItem_android_enabled = 6677;
        public static final int MenuItem_android_icon = 6678;
        public static final int MenuItem_android_id = 6679;
        public static final int MenuItem_android_menuCategory = 6680;
        public static final int MenuItem_android_numericShortcut = 6681;
        public static final int MenuItem_android_onClick = 6682;
        public static final int MenuItem_android_orderInCategory = 6683;
        public static final int MenuItem_android_title = 6684;
        public static final int MenuItem_android_titleCondensed = 6685;
        public static final int MenuItem_android_visible = 6686;
        public static final int MenuItem_contentDescription = 6687;
        /**
         * iconTint and iconTintMode are 6688 and 6689 here, and 6607 and 6608 under
         * MaterialButton_.
         */
        public static final int MenuItem_iconTint = 6688;
        public static final int MenuItem_iconTintMode = 6689;
        public static final int MenuItem_numericModifiers = 6690;
        public static final int MenuItem_showAsAction = 6691;
        public static final int MenuItem_tooltipText = 6692;
        /**
         * MenuView_ covers 6693 to 6701, nine entries. Its android_windowAnimationStyle (6699)
         * differs from AppCompatTheme_'s (5640) and Theme_'s (7133).
         */
        public static final int MenuView_android_headerBackground = 6693;
        public static final int MenuView_android_horizontalDivider = 6694;
        public static final int MenuView_android_itemBackground = 6695;
        public static final int MenuView_android_itemIconDisabledAlpha = 6696;
        public static final int MenuView_android_itemTextAppearance = 6697;
        public static final int MenuView_android_verticalDivider = 6698;
        public static final int MenuView_android_windowAnimationStyle = 6699;
        public static final int MenuView_preserveIconSpacing = 6700;
        public static final int MenuView_subMenuArrow = 6701;
        /**
         * MockView_ has six mock_ entries, 6702 to 6707, and no android_ names.
         */
        public static final int MockView_mock_diagonalsColor = 6702;
        public static final int MockView_mock_label = 6703;
        public static final int MockView_mock_labelBackgroundColor = 6704;
        public static final int MockView_mock_labelColor = 6705;
        public static final int MockView_mock_showDiagonals = 6706;
        public static final int MockView_mock_showLabel = 6707;
        /**
         * Motion_ (6708 to 6713) is both listed and numbered before MotionHelper_ (6714), although
         * '_' has a higher character code than 'H'. The listing here departs from strict character
         * order.
         */
        public static final int Motion_animate_relativeTo = 6708;
        public static final int Motion_drawPath = 6709;
        public static final int Motion_motionPathRotate = 6710;
        public static final int Motion_motionStagger = 6711;
        public static final int Motion_pathMotionArc = 6712;
        public static final int Motion_transitionEasing = 6713;
        public static final int MotionHelper_onHide = 6714;
        public static final int MotionHelper_onShow = 6715;
        /**
         * MotionLayout_ spans 6716 to 6721. MotionScene_ (6722, 6723) and MotionTelltales_ (6724
         * to 6726) follow it.
         */
        public static final int MotionLayout_applyMotionScene = 6716;
        public static final int MotionLayout_currentState = 6717;
        public static final int MotionLayout_layoutDescription = 6718;
        public static final int MotionLayout_motionDebug = 6719;
        public static final int MotionLayout_motionProgress = 6720;
        public static final int MotionLayout_showPaths = 6721;
        /**
         * layoutDuringTransition is 6723 here and 7265 under Transition_.
         */
        public static final int MotionScene_defaultDuration = 6722;
        public static final int MotionScene_layoutDuringTransition = 6723;
        public static final int MotionTelltales_telltales_tailColor = 6724;
        public static final int MotionTelltales_telltales_tailScale = 6725;
        public static final int MotionTelltales_telltales_velocityMode = 6726;
        /**
         * NavigationView_ runs from 6727 to 6749, 23 entries, continuing past the comment block
         * further down.
         */
        public static final int NavigationView_android_background = 6727;
        public static final int NavigationView_android_fitsSystemWindows = 6728;
        public static final int NavigationView_android_maxWidth = 6729;
        public static final int NavigationView_elevation = 6730;
        public static final int NavigationView_headerLayout = 6731;
        public static final int NavigationView_itemBackground = 6732;
        /**
         * itemHorizontalPadding (6733) and itemIconPadding (6734) are separate from the
         * itemShapeInset entries further on.
         */
        public static final int NavigationView_itemHorizontalPadding = 6733;
        public static final int NavigationView_itemIconPadding = 6734;
        public static final int NavigationView_itemIconSize = 6735;
        public static final int NavigationView_itemIconTint = 6736;
        /**
         * itemMaxLines is 6737 here, unrelated to CollapsingToolbarLayout_maxLines (5907).
         */
        public static final int NavigationView_itemMaxLines = 6737;
        public static final int NavigationView_itemShapeAppearance = 6738;
        public static final int NavigationView_itemShapeAppearanceOverlay = 6739;
        public static final int NavigationView_itemShapeFillColor = 6740;
        /**
         * The four itemShapeInset names (6741 to 6744) follow the Bottom, End, Start, Top order
         * also used by MaterialAlertDialog_backgroundInset.
         */
        public static final int NavigationView_itemShapeInsetBottom = 6741;
        public static final int NavigationView_itemShapeInsetEnd = 6742;
        public static final int NavigationView_itemShapeInsetStart = 6743;
        public static final int NavigationView_itemShapeInsetTop = 6744;
        public static final int NavigationView_itemTextAppearance = 6745;

        // Holder of resource identifier constants; styleable attribute indices from
        // NavigationView through TextInputLayout.
        public static final int NavigationView_itemTextColor = 6746;
        public static final int NavigationView_menu = 6747;
        /**
         * The shapeAppearance pair (6748, 6749) closes NavigationView_.
         */
        public static final int NavigationView_shapeAppearance = 6748;
        public static final int NavigationView_shapeAppearanceOverlay = 6749;
        /**
         * OnClick_ has two entries, 6750 and 6751, directly before OnSwipe_.
         */
        public static final int OnClick_clickAction = 6750;
        public static final int OnClick_targetId = 6751;
        /**
         * OnSwipe_ holds twelve entries, 6752 to 6763.
         */
        public static final int OnSwipe_dragDirection = 6752;
        public static final int OnSwipe_dragScale = 6753;
        public static final int OnSwipe_dragThreshold = 6754;
        public static final int OnSwipe_limitBoundsTo = 6755;
        public static final int OnSwipe_maxAcceleration = 6756;
        public static final int OnSwipe_maxVelocity = 6757;
        public static final int OnSwipe_moveWhenScrollAtTop = 6758;
        public static final int OnSwipe_nestedScrollFlags = 6759;
        public static final int OnSwipe_onTouchUp = 6760;
        /**
         * touchAnchorId, touchAnchorSide and touchRegionId (6761 to 6763) end the group in
         * alphabetical order.
         */
        public static final int OnSwipe_touchAnchorId = 6761;
        public static final int OnSwipe_touchAnchorSide = 6762;
        public static final int OnSwipe_touchRegionId = 6763;
        /**
         * PopupWindow_ (6764 to 6766) is followed by PopupWindowBackgroundState_ at 6767.
         * android_popupBackground here (6765) differs from Spinner_'s (6939).
         */
        public static final int PopupWindow_android_popupAnimationStyle = 6764;
        public static final int PopupWindow_android_popupBackground = 6765;
        public static final int PopupWindow_overlapAnchor = 6766;
        public static final int PopupWindowBackgroundState_state_above_anchor = 6767;
        /**
         * PropertySet_ spans 6768 to 6772. Its layout_constraintTag (6770) is separate from
         * ConstraintLayout_Layout_'s (6121).
         */
        public static final int PropertySet_android_alpha = 6768;
        public static final int PropertySet_android_visibility = 6769;
        public static final int PropertySet_layout_constraintTag = 6770;
        public static final int PropertySet_motionProgress = 6771;
        public static final int PropertySet_visibilityMode = 6772;
        /**
         * RadialViewGroup_ (6773) and RangeSlider_ (6774, 6775) are small adjacent groups.
         * RangeSlider_values differs from Slider_android_value (6876).
         */
        public static final int RadialViewGroup_materialCircleRadius = 6773;
        public static final int RangeSlider_minSeparation = 6774;
        public static final int RangeSlider_values = 6775;
        /**
         * RecycleListView_ (6776, 6777) and RecyclerView_ (6778 to 6789) are distinct groups whose
         * names differ by one letter, with adjacent values.
         */
        public static final int RecycleListView_paddingBottomNoButtons = 6776;
        public static final int RecycleListView_paddingTopNoTitle = 6777;
        public static final int RecyclerView_android_clipToPadding = 6778;
        public static final int RecyclerView_android_descendantFocusability = 6779;
        /**
         * android_orientation recurs in ConstraintLayout_Layout_ (6055), ConstraintSet_ (6158),
         * Layout_ (6492), LinearLayoutCompat_ (6555) and ViewPager2_ (7292), each with its own
         * value.
         */
        public static final int RecyclerView_android_orientation = 6780;
        /**
         * The four fastScroll drawable names and fastScrollEnabled take 6781 to 6785.
         */
        public static final int RecyclerView_fastScrollEnabled = 6781;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 6782;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 6783;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6784;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6785;
        public static final int RecyclerView_layoutManager = 6786;
        public static final int RecyclerView_reverseLayout = 6787;
        public static final int RecyclerView_spanCount = 6788;
        public static final int RecyclerView_stackFromEnd = 6789;
        /**
         * ScrimInsetsFrameLayout_ (6790) and ScrollingViewBehavior_Layout_ (6791) are one-entry
         * groups.
         */
        public static final int ScrimInsetsFrameLayout_insetForeground = 6790;
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 6791;
        /**
         * SearchView_ covers 6792 to 6808, seventeen entries. Its four android_ names come first.
         */
        public static final int SearchView_android_focusable = 6792;
        public static final int SearchView_android_imeOptions = 6793;
        public static final int SearchView_android_inputType = 6794;
        public static final int SearchView_android_maxWidth = 6795;
        public static final int SearchView_closeIcon = 6796;
        public static final int SearchView_commitIcon = 6797;
        public static final int SearchView_defaultQueryHint = 6798;
        public static final int SearchView_goIcon = 6799;
        public static final int SearchView_iconifiedByDefault = 6800;
        /**
         * SearchView_layout (6801) has no android_ prefix, unlike AlertDialog_android_layout
         * (5523).
         */
        public static final int SearchView_layout = 6801;
        public static final int SearchView_queryBackground = 6802;
        public static final int SearchView_queryHint = 6803;
        public static final int SearchView_searchHintIcon = 6804;
        public static final int SearchView_searchIcon = 6805;
        public static final int SearchView_submitBackground = 6806;
        public static final int SearchView_suggestionRowLayout = 6807;
        public static final int SearchView_voiceIcon = 6808;
        /**
         * SettingsItemLayout_ has eight item entries, 6809 to 6816.
         */
        public static final int SettingsItemLayout_itemEnable = 6809;
        public static final int SettingsItemLayout_itemIcon = 6810;
        public static final int SettingsItemLayout_itemRightArrowShow = 6811;
        public static final int SettingsItemLayout_itemRightText = 6812;
        public static final int SettingsItemLayout_itemSubTitle = 6813;
        public static final int SettingsItemLayout_itemSwitchShow = 6814;
        public static final int SettingsItemLayout_itemSwitchText = 6815;
        public static final int SettingsItemLayout_itemTitle = 6816;
        /**
         * ShapeAppearance_ holds ten entries. cornerFamily and its four corners (6817 to 6821)
         * come first, then cornerSize and its four corners (6822 to 6826), so matching corners are
         * always five apart, as with TopLeft at 6820 and 6825.
         */
        public static final int ShapeAppearance_cornerFamily = 6817;
        public static final int ShapeAppearance_cornerFamilyBottomLeft = 6818;
        public static final int ShapeAppearance_cornerFamilyBottomRight = 6819;
        public static final int ShapeAppearance_cornerFamilyTopLeft = 6820;
        public static final int ShapeAppearance_cornerFamilyTopRight = 6821;
        public static final int ShapeAppearance_cornerSize = 6822;
        public static final int ShapeAppearance_cornerSizeBottomLeft = 6823;
        public static final int ShapeAppearance_cornerSizeBottomRight = 6824;
        public static final int ShapeAppearance_cornerSizeTopLeft = 6825;
        public static final int ShapeAppearance_cornerSizeTopRight = 6826;
        /**
         * ShapeableImageView_ spans 6827 to 6837: seven contentPadding entries, the
         * shapeAppearance pair, then stroke.
         */
        public static final int ShapeableImageView_contentPadding = 6827;
        public static final int ShapeableImageView_contentPaddingBottom = 6828;
        public static final int ShapeableImageView_contentPaddingEnd = 6829;
        public static final int ShapeableImageView_contentPaddingLeft = 6830;
        public static final int ShapeableImageView_contentPaddingRight = 6831;
        public static final int ShapeableImageView_contentPaddingStart = 6832;
        public static final int ShapeableImageView_contentPaddingTop = 6833;
        public static final int ShapeableImageView_shapeAppearance = 6834;
        public static final int ShapeableImageView_shapeAppearanceOverlay = 6835;
        public static final int ShapeableImageView_strokeColor = 6836;
        public static final int ShapeableImageView_strokeWidth = 6837;
        /**
         * SimpleItemView_ holds fourteen siv_ entries, 6838 to 6851.
         */
        public static final int SimpleItemView_siv_bottomLineMarginLeft = 6838;
        public static final int SimpleItemView_siv_bottomLineVisibility = 6839;
        public static final int SimpleItemView_siv_leftIcon = 6840;
        public static final int SimpleItemView_siv_leftIconVisibility = 6841;
        public static final int SimpleItemView_siv_leftText = 6842;
        public static final int SimpleItemView_siv_leftTextColor = 6843;
        public static final int SimpleItemView_siv_leftTextSize = 6844;
        public static final int SimpleItemView_siv_rightCheckBox = 6845;
        public static final int SimpleItemView_siv_rightCheckBoxVisibility = 6846;
        public static final int SimpleItemView_siv_rightIcon = 6847;
        public static final int SimpleItemView_siv_rightIconVisibility = 6848;
        public static final int SimpleItemView_siv_rightTextColor = 6849;
        public static final int SimpleItemView_siv_rightTextSize = 6850;
        public static final int SimpleItemView_siv_topLineVisibility = 6851;
        /**
         * SkinBackgroundHelper_android_background (6852) is separate from
         * ViewBackgroundHelper_android_background (7289).
         */
        public static final int SkinBackgroundHelper_android_background = 6852;
        /**
         * SkinCompatImageView_ (6853, 6854) carries the first two suffixes of AppCompatImageView_,
         * with no tint entries.
         */
        public static final int SkinCompatImageView_android_src = 6853;
        public static final int SkinCompatImageView_srcCompat = 6854;
        /**
         * SkinCompatProgressBar_ has two android_ drawable entries, 6855 and 6856.
         */
        public static final int SkinCompatProgressBar_android_indeterminateDrawable = 6855;
        public static final int SkinCompatProgressBar_android_progressDrawable = 6856;
        public static final int SkinCompatTextHelper_android_drawableBottom = 6857;
        public static final int SkinCompatTextHelper_android_drawableEnd = 6858;
        public static final int SkinCompatTextHelper_android_drawableLeft = 6859;
        public static final int SkinCompatTextHelper_android_drawableRight = 6860;
        public static final int SkinCompatTextHelper_android_drawableStart = 6861;
        public static final int SkinCompatTextHelper_android_drawableTop = 6862;
        /**
         * android_textAppearance ends SkinCompatTextHelper_ at 6863, one below SkinTextAppearance_
         * at 6864.
         */
        public static final int SkinCompatTextHelper_android_textAppearance = 6863;
        /**
         * SkinTextAppearance_ (6864 to 6873) shares names with TextAppearance_ at varying offsets.
         * It is 155 for the shadow and textColor names (shadowColor 6864 to 7019), 157 for
         * textSize, textStyle and typeface (textColorLink and textFontWeight intervene), and 159
         * for textAllCaps (6873 to 7032).
         */
        public static final int SkinTextAppearance_android_shadowColor = 6864;
        public static final int SkinTextAppearance_android_shadowDx = 6865;
        public static final int SkinTextAppearance_android_shadowDy = 6866;
        public static final int SkinTextAppearance_android_shadowRadius = 6867;
        public static final int SkinTextAppearance_android_textColor = 6868;
        public static final int SkinTextAppearance_android_textColorHint = 6869;
        public static final int SkinTextAppearance_android_textSize = 6870;
        public static final int SkinTextAppearance_android_textStyle = 6871;
        public static final int SkinTextAppearance_android_typeface = 6872;
        public static final int SkinTextAppearance_textAllCaps = 6873;
        /**
         * Slider_ spans 6874 to 6895, 22 entries. Its five android_ names, including value,
         * valueFrom and valueTo (6876 to 6878), come first.
         */
        public static final int Slider_android_enabled = 6874;
        public static final int Slider_android_stepSize = 6875;
        public static final int Slider_android_value = 6876;
        public static final int Slider_android_valueFrom = 6877;
        public static final int Slider_android_valueTo = 6878;
        /**
         * haloColor and haloRadius (6879, 6880) precede labelBehavior and labelStyle by alphabet.
         */
        public static final int Slider_haloColor = 6879;
        public static final int Slider_haloRadius = 6880;
        public static final int Slider_labelBehavior = 6881;
        public static final int Slider_labelStyle = 6882;
        /**
         * The five thumb names take 6883 to 6887. SwitchCompat_thumbTint (6983) is unrelated.
         */
        public static final int Slider_thumbColor = 6883;
        public static final int Slider_thumbElevation = 6884;
        public static final int Slider_thumbRadius = 6885;
        public static final int Slider_thumbStrokeColor = 6886;
        public static final int Slider_thumbStrokeWidth = 6887;
        /**
         * The four tick names (6888 to 6891) come between thumb and track.
         */
        public static final int Slider_tickColor = 6888;
        public static final int Slider_tickColorActive = 6889;
        public static final int Slider_tickColorInactive = 6890;
        public static final int Slider_tickVisible = 6891;
        /**
         * The four track names close Slider_ (6892 to 6895). trackColor here differs from
         * BaseProgressIndicator_trackColor (5755).
         */
        public static final int Slider_trackColor = 6892;
        public static final int Slider_trackColorActive = 6893;
        public static final int Slider_trackColorInactive = 6894;
        public static final int Slider_trackHeight = 6895;
        /**
         * SmartRefreshLayout_ holds 28 entries, 6896 to 6923.
         */
        public static final int SmartRefreshLayout_srlAccentColor = 6896;
        public static final int SmartRefreshLayout_srlDisableContentWhenLoading = 6897;
        public static final int SmartRefreshLayout_srlDisableContentWhenRefresh = 6898;
        public static final int SmartRefreshLayout_srlDragRate = 6899;
        public static final int SmartRefreshLayout_srlEnableAutoLoadmore = 6900;
        public static final int SmartRefreshLayout_srlEnableFooterFollowWhenLoadFinished = 6901;
        public static final int SmartRefreshLayout_srlEnableFooterTranslationContent = 6902;
        public static final int SmartRefreshLayout_srlEnableHeaderTranslationContent = 6903;
        /**
         * srlEnableLoadmore (6904) precedes srlEnableLoadmoreWhenContentNotFull (6905) by the
         * prefix rule.
         */
        public static final int SmartRefreshLayout_srlEnableLoadmore = 6904;
        public static final int SmartRefreshLayout_srlEnableLoadmoreWhenContentNotFull = 6905;
        public static final int SmartRefreshLayout_srlEnableNestedScrolling = 6906;
        public static final int SmartRefreshLayout_srlEnableOverScrollBounce = 6907;
        public static final int SmartRefreshLayout_srlEnableOverScrollDrag = 6908;
        public static final int SmartRefreshLayout_srlEnablePreviewInEditMode = 6909;
        public static final int SmartRefreshLayout_srlEnablePureScrollMode = 6910;
        public static final int SmartRefreshLayout_srlEnableRefresh = 6911;
        public static final int SmartRefreshLayout_srlEnableScrollContentWhenLoaded = 6912;
        public static final int SmartRefreshLayout_srlEnableScrollContentWhenRefreshed = 6913;
        public static final int SmartRefreshLayout_srlFixedFooterViewId = 6914;
        public static final int SmartRefreshLayout_srlFixedHeaderViewId = 6915;
        /**
         * The three footer sizing names (6916 to 6918) and their header counterparts (6919 to
         * 6921) match in order, with each header value exactly 3 higher.
         */
        public static final int SmartRefreshLayout_srlFooterHeight = 6916;
        public static final int SmartRefreshLayout_srlFooterMaxDragRate = 6917;
        public static final int SmartRefreshLayout_srlFooterTriggerRate = 6918;
        public static final int SmartRefreshLayout_srlHeaderHeight = 6919;
        public static final int SmartRefreshLayout_srlHeaderMaxDragRate = 6920;
        public static final int SmartRefreshLayout_srlHeaderTriggerRate = 6921;
        public static final int SmartRefreshLayout_srlPrimaryColor = 6922;
        public static final int SmartRefreshLayout_srlReboundDuration = 6923;
        /**
         * The two SmartRefreshLayout_Layout_ entries (6924, 6925) are listed and numbered after
         * the main group, unlike the CollapsingToolbarLayout_Layout_ and
         * LinearLayoutCompat_Layout_ pairs.
         */
        public static final int SmartRefreshLayout_Layout_layout_srlBackgroundColor = 6924;
        public static final int SmartRefreshLayout_Layout_layout_srlSpinnerStyle = 6925;
        /**
         * Snackbar_ (6926 to 6928) and SnackbarLayout_ (6929 to 6936) are separate groups with
         * adjacent ranges.
         */
        public static final int Snackbar_snackbarButtonStyle = 6926;
        public static final int Snackbar_snackbarStyle = 6927;
        public static final int Snackbar_snackbarTextViewStyle = 6928;
        public static final int SnackbarLayout_actionTextColorAlpha = 6929;
        public static final int SnackbarLayout_android_maxWidth = 6930;
        public static final int SnackbarLayout_animationMode = 6931;
        public static final int SnackbarLayout_backgroundOverlayColorAlpha = 6932;
        public static final int SnackbarLayout_backgroundTint = 6933;
        public static final int SnackbarLayout_backgroundTintMode = 6934;
        public static final int SnackbarLayout_elevation = 6935;
        public static final int SnackbarLayout_maxActionInlineWidth = 6936;
        /**
         * Spinner_ spans 6937 to 6941. Its popupTheme (6941) recurs as ActionBar_popupTheme (5506)
         * and Toolbar_popupTheme (7229).
         */
        public static final int Spinner_android_dropDownWidth = 6937;
        public static final int Spinner_android_entries = 6938;
        public static final int Spinner_android_popupBackground = 6939;
        public static final int Spinner_android_prompt = 6940;
        public static final int Spinner_popupTheme = 6941;
        /**
         * State_ (6942, 6943), StateListDrawable_ (6944 to 6949), StateListDrawableItem_ (6950)
         * and StateSet_ (6951) form one unbroken span of related names.
         */
        public static final int State_android_id = 6942;
        public static final int State_constraints = 6943;
        public static final int StateListDrawable_android_constantSize = 6944;
        public static final int StateListDrawable_android_dither = 6945;
        public static final int StateListDrawable_android_enterFadeDuration = 6946;
        public static final int StateListDrawable_android_exitFadeDuration = 6947;
        public static final int StateListDrawable_android_variablePadding = 6948;
        public static final int StateListDrawable_android_visible = 6949;
        public static final int StateListDrawableItem_android_drawable = 6950;
        public static final int StateSet_defaultState = 6951;
        /**
         * SwitchButton_ holds 22 ksw entries, 6952 to 6973.
         */
        public static final int SwitchButton_kswAnimationDuration = 6952;
        public static final int SwitchButton_kswBackColor = 6953;
        public static final int SwitchButton_kswBackDrawable = 6954;
        public static final int SwitchButton_kswBackRadius = 6955;
        public static final int SwitchButton_kswFadeBack = 6956;
        public static final int SwitchButton_kswTextAdjust = 6957;
        public static final int SwitchButton_kswTextExtra = 6958;
        public static final int SwitchButton_kswTextOff = 6959;
        public static final int SwitchButton_kswTextOn = 6960;
        public static final int SwitchButton_kswTextThumbInset = 6961;
        public static final int SwitchButton_kswThumbColor = 6962;
        public static final int SwitchButton_kswThumbDrawable = 6963;
        public static final int SwitchButton_kswThumbHeight = 6964;
        /**
         * kswThumbMargin (6965) is followed by Bottom, Left, Right and Top variants (6966 to
         * 6969).
         */
        public static final int SwitchButton_kswThumbMargin = 6965;
        public static final int SwitchButton_kswThumbMarginBottom = 6966;
        public static final int SwitchButton_kswThumbMarginLeft = 6967;
        public static final int SwitchButton_kswThumbMarginRight = 6968;
        public static final int SwitchButton_kswThumbMarginTop = 6969;
        public static final int SwitchButton_kswThumbRadius = 6970;
        public static final int SwitchButton_kswThumbRangeRatio = 6971;
        public static final int SwitchButton_kswThumbWidth = 6972;
        public static final int SwitchButton_kswTintColor = 6973;
        /**
         * SwitchCompat_ spans 6974 to 6987, fourteen entries, beginning with three android_ names.
         */
        public static final int SwitchCompat_android_textOff = 6974;
        public static final int SwitchCompat_android_textOn = 6975;
        public static final int SwitchCompat_android_thumb = 6976;
        public static final int SwitchCompat_showText = 6977;
        public static final int SwitchCompat_splitTrack = 6978;
        public static final int SwitchCompat_switchMinWidth = 6979;
        public static final int SwitchCompat_switchPadding = 6980;
        public static final int SwitchCompat_switchTextAppearance = 6981;
        public static final int SwitchCompat_thumbTextPadding = 6982;
        /**
         * The thumbTint pair (6983, 6984) and the trackTint pair (6986, 6987) are split by track
         * (6985).
         */
        public static final int SwitchCompat_thumbTint = 6983;
        public static final int SwitchCompat_thumbTintMode = 6984;
        public static final int SwitchCompat_track = 6985;
        public static final int SwitchCompat_trackTint = 6986;
        public static final int SwitchCompat_trackTintMode = 6987;
        /**
         * SwitchMaterial_ has one entry, 6988, the third useMaterialThemeColors value in this
         * class.
         */
        public static final int SwitchMaterial_useMaterialThemeColors = 6988;
        /**
         * TabItem_ has three android_ entries, 6989 to 6991. Its android_icon differs from
         * MenuItem_android_icon (6678).
         */
        public static final int TabItem_android_icon = 6989;
        public static final int TabItem_android_layout = 6990;
        public static final int TabItem_android_text = 6991;
        /**
         * TabLayout_ holds 26 tab entries, 6992 to 7017.
         */
        public static final int TabLayout_tabBackground = 6992;
        public static final int TabLayout_tabContentStart = 6993;
        public static final int TabLayout_tabGravity = 6994;
        public static final int TabLayout_tabIconTint = 6995;
        public static final int TabLayout_tabIconTintMode = 6996;
        /**
         * The seven tabIndicator names run from 6997 to 7003, with tabIndicator itself first by
         * the prefix rule.
         */
        public static final int TabLayout_tabIndicator = 6997;
        public static final int TabLayout_tabIndicatorAnimationDuration = 6998;
        public static final int TabLayout_tabIndicatorAnimationMode = 6999;
        public static final int TabLayout_tabIndicatorColor = 7000;
        public static final int TabLayout_tabIndicatorFullWidth = 7001;
        public static final int TabLayout_tabIndicatorGravity = 7002;
        public static final int TabLayout_tabIndicatorHeight = 7003;
        public static final int TabLayout_tabInlineLabel = 7004;
        public static final int TabLayout_tabMaxWidth = 7005;
        public static final int TabLayout_tabMinWidth = 7006;
        public static final int TabLayout_tabMode = 7007;
        /**
         * tabPadding (7008) is followed by Bottom, End, Start and Top variants (7009 to 7012).
         */
        public static final int TabLayout_tabPadding = 7008;
        public static final int TabLayout_tabPaddingBottom = 7009;
        public static final int TabLayout_tabPaddingEnd = 7010;
        public static final int TabLayout_tabPaddingStart = 7011;
        public static final int TabLayout_tabPaddingTop = 7012;
        public static final int TabLayout_tabRippleColor = 7013;
        public static final int TabLayout_tabSelectedTextColor = 7014;
        public static final int TabLayout_tabTextAppearance = 7015;
        public static final int TabLayout_tabTextColor = 7016;
        public static final int TabLayout_tabUnboundedRipple = 7017;
        /**
         * TextAppearance_ spans 7018 to 7033, sixteen entries. Its twelve android_ names precede
         * fontFamily, fontVariationSettings, textAllCaps and textLocale.
         */
        public static final int TextAppearance_android_fontFamily = 7018;
        public static final int TextAppearance_android_shadowColor = 7019;
        public static final int TextAppearance_android_shadowDx = 7020;
        public static final int TextAppearance_android_shadowDy = 7021;
        public static final int TextAppearance_android_shadowRadius = 7022;
        public static final int TextAppearance_android_textColor = 7023;
        public static final int TextAppearance_android_textColorHint = 7024;
        public static final int TextAppearance_android_textColorLink = 7025;
        public static final int TextAppearance_android_textFontWeight = 7026;
        public static final int TextAppearance_android_textSize = 7027;
        public static final int TextAppearance_android_textStyle = 7028;
        public static final int TextAppearance_android_typeface = 7029;
        public static final int TextAppearance_fontFamily = 7030;
        public static final int TextAppearance_fontVariationSettings = 7031;
        public static final int TextAppearance_textAllCaps = 7032;
        public static final int TextAppearance_textLocale = 7033;
        /**
         * TextInputEditText_ has one entry, 7034, right before TextInputLayout_.
         */
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 7034;
        /**
         * TextInputLayout_ holds 63 entries, 7035 to 7097. android_hint here (7036) differs from
         * the hint-prefixed names at 7073 to 7076.
         */
        public static final int TextInputLayout_android_enabled = 7035;
        public static final int TextInputLayout_android_hint = 7036;
        public static final int TextInputLayout_android_textColorHint = 7037;
        /**
         * The box names take 7038 to 7048: background, collapsed padding, four corner radii, then
         * stroke.
         */
        public static final int TextInputLayout_boxBackgroundColor = 7038;
        public static final int TextInputLayout_boxBackgroundMode = 7039;
        public static final int TextInputLayout_boxCollapsedPaddingTop = 7040;
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 7041;
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 7042;
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 7043;
        public static final int TextInputLayout_boxCornerRadiusTopStart = 7044;
        public static final int TextInputLayout_boxStrokeColor = 7045;
        public static final int TextInputLayout_boxStrokeErrorColor = 7046;
        public static final int TextInputLayout_boxStrokeWidth = 7047;
        public static final int TextInputLayout_boxStrokeWidthFocused = 7048;
        /**
         * The six counter names (7049 to 7054) pair each TextAppearance with a TextColor.
         */
        public static final int TextInputLayout_counterEnabled = 7049;
        public static final int TextInputLayout_counterMaxLength = 7050;
        public static final int TextInputLayout_counterOverflowTextAppearance = 7051;
        public static final int TextInputLayout_counterOverflowTextColor = 7052;
        public static final int TextInputLayout_counterTextAppearance = 7053;
        public static final int TextInputLayout_counterTextColor = 7054;
        /**
         * The endIcon names (7055 to 7060) number six and the startIcon names (7090 to 7094) five,
         * because only endIcon has a Mode entry.
         */
        public static final int TextInputLayout_endIconCheckable = 7055;
        public static final int TextInputLayout_endIconContentDescription = 7056;
        public static final int TextInputLayout_endIconDrawable = 7057;
        public static final int TextInputLayout_endIconMode = 7058;
        public static final int TextInputLayout_endIconTint = 7059;
        public static final int TextInputLayout_endIconTintMode = 7060;
        /**
         * The seven error names (7061 to 7067) include errorEnabled and errorIconDrawable. They
         * are separate from boxStrokeErrorColor (7046).
         */
        public static final int TextInputLayout_errorContentDescription = 7061;
        public static final int TextInputLayout_errorEnabled = 7062;
        public static final int TextInputLayout_errorIconDrawable = 7063;
        public static final int TextInputLayout_errorIconTint = 7064;
        public static final int TextInputLayout_errorIconTintMode = 7065;
        public static final int TextInputLayout_errorTextAppearance = 7066;
        public static final int TextInputLayout_errorTextColor = 7067;
        public static final int TextInputLayout_expandedHintEnabled = 7068;
        /**
         * The four helperText names take 7069 to 7072.
         */
        public static final int TextInputLayout_helperText = 7069;
        public static final int TextInputLayout_helperTextEnabled = 7070;
        public static final int TextInputLayout_helperTextTextAppearance = 7071;
        public static final int TextInputLayout_helperTextTextColor = 7072;
        public static final int TextInputLayout_hintAnimationEnabled = 7073;


        /**
         * hintEnabled (7074) follows hintAnimationEnabled (7073), and hintTextAppearance and
         * hintTextColor follow it.
         */
        public static final int TextInputLayout_hintEnabled = 7074;
        public static final int TextInputLayout_hintTextAppearance = 7075;
        public static final int TextInputLayout_hintTextColor = 7076;
        /**
         * The five passwordToggle names take 7077 to 7081.
         */
        public static final int TextInputLayout_passwordToggleContentDescription = 7077;
        public static final int TextInputLayout_passwordToggleDrawable = 7078;
        public static final int TextInputLayout_passwordToggleEnabled = 7079;
        public static final int TextInputLayout_passwordToggleTint = 7080;
        public static final int TextInputLayout_passwordToggleTintMode = 7081;
        /**
         * placeholderText, prefixText and suffixText each form a three-entry run: 7082 to 7084,
         * 7085 to 7087, and 7095 to 7097.
         */
        public static final int TextInputLayout_placeholderText = 7082;
        public static final int TextInputLayout_placeholderTextAppearance = 7083;
        public static final int TextInputLayout_placeholderTextColor = 7084;
        public static final int TextInputLayout_prefixText = 7085;
        public static final int TextInputLayout_prefixTextAppearance = 7086;
        public static final int TextInputLayout_prefixTextColor = 7087;
        public static final int TextInputLayout_shapeAppearance = 7088;
        public static final int TextInputLayout_shapeAppearanceOverlay = 7089;
        /**
         * The five startIcon names (7090 to 7094) sit between shapeAppearanceOverlay (7089) and
         * the suffix run.
         */
        public static final int TextInputLayout_startIconCheckable = 7090;
        public static final int TextInputLayout_startIconContentDescription = 7091;
        public static final int TextInputLayout_startIconDrawable = 7092;
        public static final int TextInputLayout_startIconTint = 7093;
        public static final int TextInputLayout_startIconTintMode = 7094;
        public static final int TextInputLayout_suffixText = 7095;
        public static final int TextInputLayout_suffixTextAppearance = 7096;
        public static final int TextInputLayout_suffixTextColor = 7097;
        /**
         * Theme_ spans 7098 to 7207, 110 entries. Its first value equals
         * AppCompatTheme_actionBarDivider (5603) plus 1495.
         */
        public static final int Theme_actionBarDivider = 7098;
        public static final int Theme_actionBarItemBackground = 7099;
        public static final int Theme_actionBarPopupTheme = 7100;
        public static final int Theme_actionBarSize = 7101;
        public static final int Theme_actionBarSplitStyle = 7102;
        public static final int Theme_actionBarStyle = 7103;
        public static final int Theme_actionBarTabBarStyle = 7104;
        public static final int Theme_actionBarTabStyle = 7105;
        public static final int Theme_actionBarTabTextStyle = 7106;
        public static final int Theme_actionBarTheme = 7107;
        public static final int Theme_actionBarWidgetTheme = 7108;
        public static final int Theme_actionButtonStyle = 7109;
        public static final int Theme_actionDropDownStyle = 7110;
        public static final int Theme_actionMenuTextAppearance = 7111;
        public static final int Theme_actionMenuTextColor = 7112;
        public static final int Theme_actionModeBackground = 7113;
        public static final int Theme_actionModeCloseButtonStyle = 7114;
        public static final int Theme_actionModeCloseDrawable = 7115;
        public static final int Theme_actionModeCopyDrawable = 7116;
        public static final int Theme_actionModeCutDrawable = 7117;
        public static final int Theme_actionModeFindDrawable = 7118;
        public static final int Theme_actionModePasteDrawable = 7119;
        public static final int Theme_actionModePopupWindowStyle = 7120;
        public static final int Theme_actionModeSelectAllDrawable = 7121;
        public static final int Theme_actionModeShareDrawable = 7122;
        public static final int Theme_actionModeSplitBackground = 7123;
        public static final int Theme_actionModeStyle = 7124;
        public static final int Theme_actionModeWebSearchDrawable = 7125;
        public static final int Theme_actionOverflowButtonStyle = 7126;
        public static final int Theme_actionOverflowMenuStyle = 7127;
        public static final int Theme_activityChooserViewStyle = 7128;
        public static final int Theme_alertDialogButtonGroupStyle = 7129;
        public static final int Theme_alertDialogCenterButtons = 7130;
        public static final int Theme_alertDialogStyle = 7131;
        public static final int Theme_alertDialogTheme = 7132;
        public static final int Theme_android_windowAnimationStyle = 7133;
        public static final int Theme_android_windowIsFloating = 7134;
        public static final int Theme_autoCompleteTextViewStyle = 7135;
        public static final int Theme_borderlessButtonStyle = 7136;
        public static final int Theme_buttonBarButtonStyle = 7137;
        public static final int Theme_buttonBarNegativeButtonStyle = 7138;
        public static final int Theme_buttonBarNeutralButtonStyle = 7139;
        public static final int Theme_buttonBarPositiveButtonStyle = 7140;
        public static final int Theme_buttonBarStyle = 7141;
        public static final int Theme_buttonStyle = 7142;
        public static final int Theme_buttonStyleSmall = 7143;
        public static final int Theme_checkboxStyle = 7144;
        public static final int Theme_checkedTextViewStyle = 7145;
        public static final int Theme_colorAccent = 7146;
        public static final int Theme_colorButtonNormal = 7147;
        public static final int Theme_colorControlActivated = 7148;
        public static final int Theme_colorControlHighlight = 7149;
        public static final int Theme_colorControlNormal = 7150;
        public static final int Theme_colorPrimary = 7151;
        public static final int Theme_colorPrimaryDark = 7152;
        public static final int Theme_colorSwitchThumbNormal = 7153;
        public static final int Theme_controlBackground = 7154;
        public static final int Theme_dialogPreferredPadding = 7155;
        public static final int Theme_dialogTheme = 7156;
        public static final int Theme_dividerHorizontal = 7157;
        public static final int Theme_dividerVertical = 7158;
        public static final int Theme_dropDownListViewStyle = 7159;
        public static final int Theme_dropdownListPreferredItemHeight = 7160;
        public static final int Theme_editTextBackground = 7161;
        public static final int Theme_editTextColor = 7162;
        public static final int Theme_editTextStyle = 7163;
        public static final int Theme_homeAsUpIndicator = 7164;
        public static final int Theme_imageButtonStyle = 7165;
        public static final int Theme_listChoiceBackgroundIndicator = 7166;
        public static final int Theme_listDividerAlertDialog = 7167;
        public static final int Theme_listPopupWindowStyle = 7168;
        public static final int Theme_listPreferredItemHeight = 7169;
        public static final int Theme_listPreferredItemHeightLarge = 7170;
        public static final int Theme_listPreferredItemHeightSmall = 7171;
        public static final int Theme_listPreferredItemPaddingLeft = 7172;
        public static final int Theme_listPreferredItemPaddingRight = 7173;
        public static final int Theme_panelBackground = 7174;
        public static final int Theme_panelMenuListTheme = 7175;
        public static final int Theme_panelMenuListWidth = 7176;
        public static final int Theme_popupMenuStyle = 7177;
        public static final int Theme_popupWindowStyle = 7178;
        public static final int Theme_radioButtonStyle = 7179;
        public static final int Theme_ratingBarStyle = 7180;
        public static final int Theme_searchViewStyle = 7181;
        public static final int Theme_seekBarStyle = 7182;
        public static final int Theme_selectableItemBackground = 7183;
        public static final int Theme_selectableItemBackgroundBorderless = 7184;
        public static final int Theme_spinnerDropDownItemStyle = 7185;
        public static final int Theme_spinnerStyle = 7186;
        public static final int Theme_switchStyle = 7187;
        public static final int Theme_textAppearanceLargePopupMenu = 7188;
        public static final int Theme_textAppearanceListItem = 7189;
        public static final int Theme_textAppearanceListItemSmall = 7190;
        public static final int Theme_textAppearanceSearchResultSubtitle = 7191;
        public static final int Theme_textAppearanceSearchResultTitle = 7192;
        public static final int Theme_textAppearanceSmallPopupMenu = 7193;
        public static final int Theme_textColorAlertDialogListItem = 7194;
        public static final int Theme_textColorSearchUrl = 7195;
        public static final int Theme_toolbarNavigationButtonStyle = 7196;
        public static final int Theme_toolbarStyle = 7197;
        public static final int Theme_windowActionBar = 7198;
        public static final int Theme_windowActionBarOverlay = 7199;
        public static final int Theme_windowActionModeOverlay = 7200;
        public static final int Theme_windowFixedHeightMajor = 7201;
        public static final int Theme_windowFixedHeightMinor = 7202;
        public static final int Theme_windowFixedWidthMajor = 7203;
        public static final int Theme_windowFixedWidthMinor = 7204;
        public static final int Theme_windowMinWidthMajor = 7205;
        public static final int Theme_windowMinWidthMinor = 7206;
        /**
         * windowNoTitle ends Theme_ at 7207, 1478 above AppCompatTheme_windowNoTitle.
         */
        public static final int Theme_windowNoTitle = 7207;
        /**
         * ThemeEnforcement_ holds three entries, 7208 to 7210.
         */
        public static final int ThemeEnforcement_android_textAppearance = 7208;
        public static final int ThemeEnforcement_enforceMaterialTheme = 7209;
        public static final int ThemeEnforcement_enforceTextAppearance = 7210;
        /**
         * Themes_ is a group name of its own, distinct from Theme_, and holds one entry at 7211.
         */
        public static final int Themes_donutProgressStyle = 7211;
        /**
         * Toolbar_ spans 7212 to 7241, thirty entries.
         */
        public static final int Toolbar_android_gravity = 7212;
        public static final int Toolbar_android_minHeight = 7213;
        public static final int Toolbar_buttonGravity = 7214;
        public static final int Toolbar_collapseContentDescription = 7215;
        public static final int Toolbar_collapseIcon = 7216;
        public static final int Toolbar_contentInsetEnd = 7217;
        public static final int Toolbar_contentInsetEndWithActions = 7218;
        public static final int Toolbar_contentInsetLeft = 7219;
        public static final int Toolbar_contentInsetRight = 7220;
        public static final int Toolbar_contentInsetStart = 7221;
        public static final int Toolbar_contentInsetStartWithNavigation = 7222;
        public static final int Toolbar_logo = 7223;
        public static final int Toolbar_logoDescription = 7224;
        public static final int Toolbar_maxButtonHeight = 7225;
        public static final int Toolbar_menu = 7226;
        public static final int Toolbar_navigationContentDescription = 7227;
        public static final int Toolbar_navigationIcon = 7228;
        public static final int Toolbar_popupTheme = 7229;
        public static final int Toolbar_subtitle = 7230;
        public static final int Toolbar_subtitleTextAppearance = 7231;
        public static final int Toolbar_subtitleTextColor = 7232;
        public static final int Toolbar_title = 7233;
        public static final int Toolbar_titleMargin = 7234;
        public static final int Toolbar_titleMarginBottom = 7235;
        public static final int Toolbar_titleMarginEnd = 7236;
        public static final int Toolbar_titleMarginStart = 7237;
        public static final int Toolbar_titleMarginTop = 7238;
        /**
         * titleMargins (7239) follows titleMarginTop (7238), since titleMarginTop sorts before
         * titleMargins ('T' is 84, 's' is 115).
         */
        public static final int Toolbar_titleMargins = 7239;
        public static final int Toolbar_titleTextAppearance = 7240;
        public static final int Toolbar_titleTextColor = 7241;
        /**
         * Tooltip_ covers 7242 to 7248. Six android_ names precede backgroundTint.
         */
        public static final int Tooltip_android_layout_margin = 7242;
        public static final int Tooltip_android_minHeight = 7243;
        public static final int Tooltip_android_minWidth = 7244;
        public static final int Tooltip_android_padding = 7245;
        public static final int Tooltip_android_text = 7246;
        public static final int Tooltip_android_textAppearance = 7247;
        public static final int Tooltip_backgroundTint = 7248;
        /**
         * Transform_ holds eleven android_ entries, 7249 to 7259, all of which also occur under
         * ConstraintSet_ with lower values.
         */
        public static final int Transform_android_elevation = 7249;
        public static final int Transform_android_rotation = 7250;
        public static final int Transform_android_rotationX = 7251;
        public static final int Transform_android_rotationY = 7252;
        public static final int Transform_android_scaleX = 7253;
        public static final int Transform_android_scaleY = 7254;
        public static final int Transform_android_transformPivotX = 7255;
        public static final int Transform_android_transformPivotY = 7256;
        public static final int Transform_android_translationX = 7257;
        public static final int Transform_android_translationY = 7258;
        public static final int Transform_android_translationZ = 7259;
        /**
         * Transition_ spans 7260 to 7270, eleven entries.
         */
        public static final int Transition_android_id = 7260;
        public static final int Transition_autoTransition = 7261;
        public static final int Transition_constraintSetEnd = 7262;
        public static final int Transition_constraintSetStart = 7263;
        public static final int Transition_duration = 7264;
        public static final int Transition_layoutDuringTransition = 7265;
        public static final int Transition_motionInterpolator = 7266;
        public static final int Transition_pathMotionArc = 7267;
        public static final int Transition_staggered = 7268;
        public static final int Transition_transitionDisable = 7269;
        public static final int Transition_transitionFlags = 7270;
        /**
         * UltraViewPager_ has eight upv entries, 7271 to 7278.
         */
        public static final int UltraViewPager_upv_automeasure = 7271;
        public static final int UltraViewPager_upv_autoscroll = 7272;
        public static final int UltraViewPager_upv_disablescroll = 7273;
        public static final int UltraViewPager_upv_infiniteloop = 7274;
        public static final int UltraViewPager_upv_itemratio = 7275;
        public static final int UltraViewPager_upv_multiscreen = 7276;
        public static final int UltraViewPager_upv_ratio = 7277;
        public static final int UltraViewPager_upv_scrollmode = 7278;
        /**
         * Variant_ covers 7279 to 7283. Its constraints entry differs from State_constraints
         * (6943).
         */
        public static final int Variant_constraints = 7279;
        public static final int Variant_region_heightLessThan = 7280;
        public static final int Variant_region_heightMoreThan = 7281;
        public static final int Variant_region_widthLessThan = 7282;
        public static final int Variant_region_widthMoreThan = 7283;
        /**
         * View_ spans 7284 to 7288. android_theme (7285) and theme (7288) are separate entries in
         * the same group.
         */
        public static final int View_android_focusable = 7284;
        public static final int View_android_theme = 7285;
        public static final int View_paddingEnd = 7286;
        public static final int View_paddingStart = 7287;
        public static final int View_theme = 7288;
        /**
         * ViewBackgroundHelper_ has three entries, 7289 to 7291.
         */
        public static final int ViewBackgroundHelper_android_background = 7289;
        public static final int ViewBackgroundHelper_backgroundTint = 7290;
        public static final int ViewBackgroundHelper_backgroundTintMode = 7291;
        /**
         * ViewPager2_ (7292) and ViewStubCompat_ (7293 to 7295) are adjacent groups.
         */
        public static final int ViewPager2_android_orientation = 7292;
        public static final int ViewStubCompat_android_id = 7293;
        public static final int ViewStubCompat_android_inflatedId = 7294;
        public static final int ViewStubCompat_android_layout = 7295;
        /**
         * WheelView_ holds nine entries, 7296 to 7304. Its dividerColor differs from
         * pickerview_wheelview_dividerColor (7306).
         */
        public static final int WheelView_dividerColor = 7296;
        public static final int WheelView_wheelDividerSize = 7297;
        public static final int WheelView_wheelGravity = 7298;
        public static final int WheelView_wheelItemCount = 7299;
        public static final int WheelView_wheelItemSize = 7300;
        public static final int WheelView_wheelOrientation = 7301;
        public static final int WheelView_wheelTextColor = 7302;
        public static final int WheelView_wheelTextColorCenter = 7303;
        public static final int WheelView_wheelTextSize = 7304;
        /**
         * This lowercase group name comes after every capitalized one, because lowercase letters
         * have higher character codes. Its single entry is 7305.
         */
        public static final int emojiedittext_max_num = 7305;
        /**
         * The six pickerview_wheelview entries (7306 to 7311) end the class, and 7311 is its
         * highest value.
         */
        public static final int pickerview_wheelview_dividerColor = 7306;
        public static final int pickerview_wheelview_gravity = 7307;
        public static final int pickerview_wheelview_lineSpacingMultiplier = 7308;
        public static final int pickerview_wheelview_textColorCenter = 7309;
        public static final int pickerview_wheelview_textColorOut = 7310;
        public static final int pickerview_wheelview_textSize = 7311;
    }


    /**
     * style spans 4725 to 4813, 89 entries. It starts one above the last string value, 0x1274
     * (4724).
     */
    public static final class style {
        public static final int ActionbarQuavador = 4725;
        public static final int ActivityDialogAnimation = 4726;
        public static final int ActivityDialogStyle = 4727;
        public static final int AlertDialogStyle = 4728;
        /**
         * AlertDialog_AppCompat (4729) and AlertDialog_AppCompat_Light (4730) have Base_ twins at
         * 4740 and 4741, each 11 higher.
         */
        public static final int AlertDialog_AppCompat = 4729;
        public static final int AlertDialog_AppCompat_Light = 4730;
        public static final int AlertDialog_SkinCompat = 4731;
        public static final int AndroidThemeColorAccentYellow = 4732;
        /**
         * The three Animation_AppCompat_ entries (4733 to 4735) reappear with a Base_ prefix at
         * 4742 to 4744, each 9 higher.
         */
        public static final int Animation_AppCompat_Dialog = 4733;
        public static final int Animation_AppCompat_DropDownUp = 4734;
        public static final int Animation_AppCompat_Tooltip = 4735;
        public static final int Animation_Design_BottomSheetDialog = 4736;
        public static final int Animation_MaterialComponents_BottomSheetDialog = 4737;
        public static final int AppBottomSheetDialogStyle = 4738;
        public static final int AppTheme = 4739;
        /**
         * Base_ names fill 4740 to 4813, 74 of the 89 entries.
         */
        public static final int Base_AlertDialog_AppCompat = 4740;
        public static final int Base_AlertDialog_AppCompat_Light = 4741;
        public static final int Base_Animation_AppCompat_Dialog = 4742;
        public static final int Base_Animation_AppCompat_DropDownUp = 4743;
        public static final int Base_Animation_AppCompat_Tooltip = 4744;
        public static final int Base_CardView = 4745;
        public static final int Base_DialogWindowTitleBackground_AppCompat = 4746;
        public static final int Base_DialogWindowTitle_AppCompat = 4747;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 4748;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 4749;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 4750;
        /**
         * The Base_TextAppearance_AppCompat run covers 4751 to 4795, 45 entries, with the bare
         * name first by the prefix rule.
         */
        public static final int Base_TextAppearance_AppCompat = 4751;
        public static final int Base_TextAppearance_AppCompat_Body1 = 4752;
        public static final int Base_TextAppearance_AppCompat_Body2 = 4753;
        public static final int Base_TextAppearance_AppCompat_Button = 4754;
        public static final int Base_TextAppearance_AppCompat_Caption = 4755;
        public static final int Base_TextAppearance_AppCompat_Display1 = 4756;
        public static final int Base_TextAppearance_AppCompat_Display2 = 4757;
        public static final int Base_TextAppearance_AppCompat_Display3 = 4758;
        public static final int Base_TextAppearance_AppCompat_Display4 = 4759;
        public static final int Base_TextAppearance_AppCompat_Headline = 4760;
        public static final int Base_TextAppearance_AppCompat_Inverse = 4761;
        public static final int Base_TextAppearance_AppCompat_Large = 4762;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 4763;
        /**
         * Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large (4764) and
         * Base_TextAppearance_AppCompat_Widget_PopupMenu_Large (4792) are distinct styles 28
         * apart.
         */
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 4764;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 4765;
        public static final int Base_TextAppearance_AppCompat_Medium = 4766;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 4767;
        public static final int Base_TextAppearance_AppCompat_Menu = 4768;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 4769;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 4770;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 4771;
        public static final int Base_TextAppearance_AppCompat_Small = 4772;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 4773;
        public static final int Base_TextAppearance_AppCompat_Subhead = 4774;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 4775;
        public static final int Base_TextAppearance_AppCompat_Title = 4776;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 4777;
        public static final int Base_TextAppearance_AppCompat_Tooltip = 4778;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 4779;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 4780;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 4781;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 4782;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 4783;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 4784;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 4785;
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 4786;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 4787;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 4788;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 4789;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 4790;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 4791;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 4792;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 4793;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 4794;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 4795;
        /**
         * The four Base_TextAppearance_MaterialComponents entries take 4796 to 4799.
         */
        public static final int Base_TextAppearance_MaterialComponents_Badge = 4796;
        public static final int Base_TextAppearance_MaterialComponents_Button = 4797;
        public static final int Base_TextAppearance_MaterialComponents_Headline6 = 4798;
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 4799;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 4800;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 4801;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 4802;
        /**
         * Base_ThemeOverlay_AppCompat entries take 4803 to 4809, and
         * Base_ThemeOverlay_MaterialComponents entries take 4810 to 4813.
         */
        public static final int Base_ThemeOverlay_AppCompat = 4803;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 4804;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 4805;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 4806;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 4807;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 4808;
        public static final int Base_ThemeOverlay_AppCompat_Light = 4809;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 4810;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 4811;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 4812;
        public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 4813;
    }

    /**
     * layout spans 3671 to 3994, 324 entries, each one above the last, in alphabetical order.
     */
    public static final class layout {
        /**
         * The 29 abc_ layouts take 3671 to 3699.
         */
        public static final int abc_action_bar_title_item = 3671;

        public static final int abc_action_bar_up_container = 3672;

        public static final int abc_action_bar_view_list_nav_layout = 3673;

        public static final int abc_action_menu_item_layout = 3674;

        public static final int abc_action_menu_layout = 3675;

        public static final int abc_action_mode_bar = 3676;

        public static final int abc_action_mode_close_item_material = 3677;

        public static final int abc_activity_chooser_view = 3678;

        public static final int abc_activity_chooser_view_list_item = 3679;

        public static final int abc_alert_dialog_button_bar_material = 3680;

        public static final int abc_alert_dialog_material = 3681;

        public static final int abc_alert_dialog_title_material = 3682;

        public static final int abc_cascading_menu_item_layout = 3683;

        public static final int abc_dialog_title_material = 3684;

        public static final int abc_expanded_menu_layout = 3685;

        public static final int abc_list_menu_item_checkbox = 3686;

        public static final int abc_list_menu_item_icon = 3687;

        public static final int abc_list_menu_item_layout = 3688;

        public static final int abc_list_menu_item_radio = 3689;

        public static final int abc_popup_menu_header_item_layout = 3690;

        public static final int abc_popup_menu_item_layout = 3691;

        public static final int abc_screen_content_include = 3692;

        public static final int abc_screen_simple = 3693;

        public static final int abc_screen_simple_overlay_action_mode = 3694;

        public static final int abc_screen_toolbar = 3695;

        public static final int abc_search_dropdown_item_icons_2line = 3696;

        public static final int abc_search_view = 3697;

        public static final int abc_select_dialog_material = 3698;

        public static final int abc_tooltip = 3699;

        /**
         * The 36 activity_ layouts run from 3700 to 3735.
         */
        public static final int activity_action_bar = 3700;

        public static final int activity_add_alarm_clock = 3701;

        public static final int activity_alarm_clock = 3702;

        public static final int activity_alarm_repeat = 3703;

        public static final int activity_album = 3704;

        public static final int activity_alert_dialog = 3705;

        public static final int activity_all_module = 3706;

        public static final int activity_banner_detail = 3707;

        public static final int activity_bind_phone = 3708;

        public static final int activity_collections = 3709;

        public static final int activity_contact = 3710;

        public static final int activity_fragment_dialog = 3711;

        public static final int activity_guide = 3712;

        public static final int activity_hifi_album_list = 3713;

        public static final int activity_hifi_artist = 3714;

        public static final int activity_hifi_artist_detail = 3715;

        public static final int activity_hifi_category = 3716;

        public static final int activity_hifi_category_detail = 3717;

        public static final int activity_hifi_song_list = 3718;

        public static final int activity_introduce_skill = 3719;

        public static final int activity_login = 3720;

        public static final int activity_main_3 = 3721;

        public static final int activity_media_session = 3722;

        public static final int activity_music_resouce_change = 3723;

        public static final int activity_ota = 3724;

        public static final int activity_permission_gudie = 3725;

        public static final int activity_phone_setting = 3726;

        public static final int activity_qq_music_receiver = 3727;

        public static final int activity_reminders = 3728;

        public static final int activity_reminders_add = 3729;

        public static final int activity_search = 3730;

        public static final int activity_song_list = 3731;

        public static final int activity_song_list_yousheng = 3732;

        public static final int activity_splash = 3733;

        public static final int activity_voice_memos = 3734;

        public static final int activity_web = 3735;

        /**
         * The six adapter_ layouts take 3736 to 3741.
         */
        public static final int adapter_alarm_list_item = 3736;

        public static final int adapter_base_list_card = 3737;

        public static final int adapter_music_ctrl_card = 3738;

        public static final int adapter_sany_learn_card = 3739;

        public static final int adapter_vehicle_bt_item = 3740;

        public static final int adapter_wechat_card = 3741;

        public static final int all_module_adapter = 3742;

        public static final int bottom_sheet_style = 3743;

        public static final int bottom_sheet_type = 3744;

        /**
         * card_title here (3745) and CardTitle_card_title in styleable (5800) are unrelated
         * numbers, despite the shared text.
         */
        public static final int card_title = 3745;

        public static final int common_empty_view = 3746;

        /**
         * common_title (3747) shares no value with the CommonTitle_ styleable group (5919 to
         * 5935).
         */
        public static final int common_title = 3747;

        public static final int core_header_action_bar = 3748;

        public static final int custom_dialog = 3749;

        public static final int default_add_layout = 3750;

        public static final int default_close_layout = 3751;

        /**
         * The fifteen design_ layouts take 3752 to 3766.
         */
        public static final int design_bottom_navigation_item = 3752;

        public static final int design_bottom_sheet_dialog = 3753;

        public static final int design_layout_snackbar = 3754;

        public static final int design_layout_snackbar_include = 3755;

        public static final int design_layout_tab_icon = 3756;

        public static final int design_layout_tab_text = 3757;

        public static final int design_menu_item_action_area = 3758;

        public static final int design_navigation_item = 3759;

        public static final int design_navigation_item_header = 3760;

        public static final int design_navigation_item_separator = 3761;

        public static final int design_navigation_item_subheader = 3762;

        public static final int design_navigation_menu = 3763;

        public static final int design_navigation_menu_item = 3764;

        public static final int design_text_input_end_icon = 3765;

        public static final int design_text_input_start_icon = 3766;

        /**
         * The ten dialog_ layouts take 3767 to 3776.
         */
        public static final int dialog_asr_record = 3767;

        public static final int dialog_bottom_sheet_wechat_contact = 3768;

        public static final int dialog_dds_dialog = 3769;

        public static final int dialog_ear_bluetooth_off = 3770;

        public static final int dialog_ear_connect = 3771;

        public static final int dialog_ear_connect_other = 3772;

        public static final int dialog_ear_pair_result = 3773;

        public static final int dialog_input_ios = 3774;

        public static final int dialog_media_queue = 3775;

        public static final int dialog_single_wheel_bottom = 3776;

        public static final int discover_banner = 3777;

        /**
         * The eight du4w_ layouts take 3778 to 3785.
         */
        public static final int du4w_activity_dialog = 3778;

        public static final int du4w_item_dialog_list = 3779;

        public static final int du4w_page_dialog_list = 3780;

        public static final int du4w_widget_dialog_default = 3781;

        public static final int du4w_widget_dialog_list = 3782;

        public static final int du4w_widget_dialog_phone_confirm = 3783;

        public static final int du4w_widget_dialog_text_ipt = 3784;

        public static final int du4w_widget_dialog_text_opt = 3785;

        public static final int ear_connect_activity = 3786;

        public static final int ear_select_fragment = 3787;

        public static final int ear_settings_fragment = 3788;

        public static final int en_floating_view = 3789;

        /**
         * The 24 fragment_ layouts run from 3790 to 3813.
         */
        public static final int fragment_addr_settings = 3790;

        public static final int fragment_app_about = 3791;

        public static final int fragment_app_feedback = 3792;

        public static final int fragment_collections = 3793;

        public static final int fragment_dca_web_view = 3794;

        public static final int fragment_device_main = 3795;

        public static final int fragment_discover = 3796;

        public static final int fragment_hifi = 3797;

        public static final int fragment_hifi_artist = 3798;

        public static final int fragment_map_settings = 3799;

        public static final int fragment_map_settings_item = 3800;

        public static final int fragment_music = 3801;

        public static final int fragment_photo_view_show = 3802;

        public static final int fragment_profile = 3803;

        public static final int fragment_qq_collections = 3804;

        public static final int fragment_skill = 3805;

        public static final int fragment_sma_device_information = 3806;

        public static final int fragment_timed_shutdown = 3807;

        public static final int fragment_vehicle_bt = 3808;

        public static final int fragment_web_view = 3809;

        public static final int fragment_wechat = 3810;

        public static final int fragment_wechat_friend_list = 3811;

        public static final int fragment_wechat_list = 3812;

        public static final int fragment_yousheng = 3813;

        public static final int grid_ear_select_item = 3814;

        public static final int grid_media_repo_1 = 3815;

        /**
         * guide_view_1 to guide_view_3 take 3816 to 3818, the same order as their digits.
         */
        public static final int guide_view_1 = 3816;

        public static final int guide_view_2 = 3817;

        public static final int guide_view_3 = 3818;

        public static final int hifi_album_head = 3819;

        public static final int hifi_album_list_item = 3820;

        public static final int hifi_artist_album_item = 3821;

        public static final int hifi_artist_grid_item = 3822;

        public static final int hifi_artist_pop_grid_item = 3823;

        public static final int hifi_head_layout = 3824;

        public static final int hifi_music_list = 3825;

        public static final int hifi_music_list_title = 3826;

        public static final int hifi_pop_artist = 3827;

        public static final int home_activity_album_detail_header_singer = 3828;

        public static final int home_activity_album_detail_item = 3829;

        public static final int home_activity_album_detail_tab_nomal = 3830;

        public static final int home_content_null = 3831;

        public static final int include_pickerview_topbar = 3832;

        public static final int input_filed = 3833;

        public static final int input_tips_layout = 3834;

        /**
         * item2_settings (3835) sorts before item_music_img_list (3836) because '2' (50) has a
         * lower character code than '_' (95). item_settings is the separate 3842.
         */
        public static final int item2_settings = 3835;

        public static final int item_music_img_list = 3836;

        public static final int item_music_img_title = 3837;

        public static final int item_music_song = 3838;

        public static final int item_music_song_cover = 3839;

        public static final int item_music_song_ctrl = 3840;

        public static final int item_popup_device_info = 3841;

        public static final int item_settings = 3842;

        public static final int item_skill_card = 3843;

        public static final int item_text = 3844;

        public static final int item_voice_node_list = 3845;

        public static final int item_wechat_contact = 3846;

        public static final int item_wechat_message = 3847;

        public static final int kprogresshud_hud = 3848;

        /**
         * The twelve layout_ names take 3849 to 3860.
         */
        public static final int layout_alarm_repeat_adapter = 3849;

        public static final int layout_basepickerview = 3850;

        public static final int layout_card_pager_adapter = 3851;

        public static final int layout_list_card = 3852;

        public static final int layout_music_card = 3853;

        public static final int layout_music_ctrl_card = 3854;

        public static final int layout_reminder_item_adapter = 3855;

        public static final int layout_reminders_add_adapter = 3856;

        public static final int layout_sany_learn_card = 3857;

        public static final int layout_text_card = 3858;

        public static final int layout_view_item_simple = 3859;

        public static final int layout_wechat_card = 3860;

        public static final int lib_dialog_common = 3861;

        public static final int lib_dialog_common_with_image = 3862;

        /**
         * The seventeen list_ layouts take 3863 to 3879.
         */
        public static final int list_devices_item = 3863;

        public static final int list_dialog_help_output = 3864;

        public static final int list_dialog_wechat_input = 3865;

        public static final int list_dialog_wechat_receive = 3866;

        public static final int list_dialog_wechat_send_confirm = 3867;

        public static final int list_dialog_widget_help = 3868;

        public static final int list_ear_selected_list_item = 3869;

        public static final int list_item_friend_check = 3870;

        public static final int list_media_queue_item = 3871;

        public static final int list_media_repo_1 = 3872;

        public static final int list_media_repo_2 = 3873;

        public static final int list_media_repo_second_item = 3874;

        public static final int list_playlist_item = 3875;

        public static final int list_settings_feedback_pictures = 3876;

        public static final int list_skill_intro_item = 3877;

        public static final int list_wechat_name_item = 3878;

        public static final int list_wechat_white_name = 3879;

        public static final int map_activity_layout = 3880;

        public static final int map_poi_history_item_layout = 3881;

        /**
         * The fourteen material_ layouts take 3882 to 3895.
         */
        public static final int material_chip_input_combo = 3882;

        public static final int material_clock_display = 3883;

        public static final int material_clock_display_divider = 3884;

        public static final int material_clock_period_toggle = 3885;

        public static final int material_clock_period_toggle_land = 3886;

        public static final int material_clockface_textview = 3887;

        public static final int material_clockface_view = 3888;

        public static final int material_radial_view_group = 3889;

        public static final int material_textinput_timepicker = 3890;

        public static final int material_time_chip = 3891;

        public static final int material_time_input = 3892;

        public static final int material_timepicker = 3893;

        public static final int material_timepicker_dialog = 3894;

        public static final int material_timepicker_textinput_display = 3895;

        public static final int module_text = 3896;

        /**
         * The 28 mtrl_ layouts take 3897 to 3924.
         */
        public static final int mtrl_alert_dialog = 3897;

        public static final int mtrl_alert_dialog_actions = 3898;

        public static final int mtrl_alert_dialog_title = 3899;

        public static final int mtrl_alert_select_dialog_item = 3900;

        public static final int mtrl_alert_select_dialog_multichoice = 3901;

        public static final int mtrl_alert_select_dialog_singlechoice = 3902;

        public static final int mtrl_calendar_day = 3903;

        public static final int mtrl_calendar_day_of_week = 3904;

        public static final int mtrl_calendar_days_of_week = 3905;

        public static final int mtrl_calendar_horizontal = 3906;

        public static final int mtrl_calendar_month = 3907;

        public static final int mtrl_calendar_month_labeled = 3908;

        public static final int mtrl_calendar_month_navigation = 3909;

        public static final int mtrl_calendar_months = 3910;

        public static final int mtrl_calendar_vertical = 3911;

        public static final int mtrl_calendar_year = 3912;

        public static final int mtrl_layout_snackbar = 3913;

        public static final int mtrl_layout_snackbar_include = 3914;

        public static final int mtrl_picker_actions = 3915;

        public static final int mtrl_picker_dialog = 3916;

        public static final int mtrl_picker_fullscreen = 3917;

        public static final int mtrl_picker_header_dialog = 3918;

        public static final int mtrl_picker_header_fullscreen = 3919;

        public static final int mtrl_picker_header_selection_text = 3920;

        public static final int mtrl_picker_header_title_text = 3921;

        public static final int mtrl_picker_header_toggle = 3922;

        public static final int mtrl_picker_text_input_date = 3923;

        public static final int mtrl_picker_text_input_date_range = 3924;

        public static final int navi_setting_activity = 3925;

        /**
         * The sixteen notification_ layouts take 3926 to 3941.
         */
        public static final int notification_action = 3926;

        public static final int notification_action_tombstone = 3927;

        public static final int notification_media_action = 3928;

        public static final int notification_media_cancel_action = 3929;

        public static final int notification_template_big_media = 3930;

        public static final int notification_template_big_media_custom = 3931;

        public static final int notification_template_big_media_narrow = 3932;

        public static final int notification_template_big_media_narrow_custom = 3933;

        public static final int notification_template_custom_big = 3934;

        public static final int notification_template_icon_group = 3935;

        public static final int notification_template_lines = 3936;

        public static final int notification_template_lines_media = 3937;

        public static final int notification_template_media = 3938;

        public static final int notification_template_media_custom = 3939;

        public static final int notification_template_part_chronometer = 3940;

        public static final int notification_template_part_time = 3941;

        public static final int permissionx_default_dialog_layout = 3942;

        public static final int permissionx_permission_item = 3943;

        /**
         * The five pickerview_ layouts (3944 to 3948) are unrelated to the pickerview_wheelview
         * styleable entries at 7306 to 7311.
         */
        public static final int pickerview_custom_options = 3944;

        public static final int pickerview_custom_time = 3945;

        public static final int pickerview_custom_time_baby = 3946;

        public static final int pickerview_options = 3947;

        public static final int pickerview_time = 3948;

        public static final int poi_item_layout = 3949;

        public static final int pop_window_del_item = 3950;

        public static final int popup_device_info = 3951;

        public static final int quick_cmd_settings_fragment = 3952;

        public static final int sdk_activity_skill_two_level = 3953;

        /**
         * The three select_dialog_ layouts (3954 to 3956) have skin_-prefixed counterparts at 3960
         * to 3963.
         */
        public static final int select_dialog_item_material = 3954;

        public static final int select_dialog_multichoice_material = 3955;

        public static final int select_dialog_singlechoice_material = 3956;

        /**
         * The seven skin_ layouts take 3957 to 3963.
         */
        public static final int skin_alert_dialog = 3957;

        public static final int skin_alert_dialog_button_bar = 3958;

        public static final int skin_alert_dialog_title = 3959;

        public static final int skin_select_dialog = 3960;

        public static final int skin_select_dialog_item = 3961;

        public static final int skin_select_dialog_multichoice = 3962;

        public static final int skin_select_dialog_singlechoice = 3963;

        public static final int speech_card_output = 3964;

        public static final int support_simple_spinner_dropdown_item = 3965;

        public static final int tab_item = 3966;

        public static final int tangram_linearscrollview = 3967;

        public static final int tangram_linearscrollview_parent = 3968;

        /**
         * The nine test_ layouts take 3969 to 3977.
         */
        public static final int test_action_chip = 3969;

        public static final int test_chip_zero_corner_radius = 3970;

        public static final int test_design_checkbox = 3971;

        public static final int test_design_radiobutton = 3972;

        public static final int test_reflow_chipgroup = 3973;

        public static final int test_toolbar = 3974;

        public static final int test_toolbar_custom_background = 3975;

        public static final int test_toolbar_elevation = 3976;

        public static final int test_toolbar_surface = 3977;

        /**
         * The five text_view_ layouts take 3978 to 3982.
         */
        public static final int text_view_with_line_height_from_appearance = 3978;

        public static final int text_view_with_line_height_from_layout = 3979;

        public static final int text_view_with_line_height_from_style = 3980;

        public static final int text_view_with_theme_line_height = 3981;

        public static final int text_view_without_line_height = 3982;

        public static final int tip_home_connect = 3983;

        /**
         * title (3984) precedes title_dark (3985) by the prefix rule. The styleable title entries
         * are unrelated.
         */
        public static final int title = 3984;

        public static final int title_dark = 3985;

        public static final int toast = 3986;

        public static final int toast_save_success = 3987;

        public static final int user_info_fragment = 3988;

        public static final int viewpager_item_layout = 3989;

        public static final int voice_skill_activity = 3990;

        public static final int voice_skills_fragment = 3991;

        public static final int wechat_messages_fragment = 3992;

        public static final int wechat_settings_activity = 3993;

        /**
         * The last layout, 3994, is followed directly by the first menu value, 3995.
         */
        public static final int yousheng_album_list_item = 3994;
    }


    /**
     * menu holds seven entries, 3995 to 4001, continuing straight from layout and followed by
     * plurals at 4002.
     */
    public static final class menu {
        public static final int menu_feedback_commit = 3995;

        public static final int menu_ota = 3996;

        public static final int menu_voice_node_list = 3997;

        public static final int menu_voice_node_read = 3998;

        public static final int menu_wechat_friend_list = 3999;

        public static final int menu_wechat_white_edit = 4000;

        public static final int menu_wechat_white_update = 4001;
    }


    /**
     * plurals holds a single entry, 4002, one above the last menu value.
     */
    public static final class plurals {
        public static final int mtrl_badge_content_description = 4002;
    }


    /**
     * string writes its values as hex literals, from 0x1223 (4643) to 0x1274 (4724), 82 entries,
     * each one above the last. Leading zeros are harmless after 0x. A decimal literal written with
     * a leading 0 would instead be read as octal.
     */
    public static final class string {
        /**
         * 0x1223 is 4608 + 35 = 4643, the lowest string value.
         */
        public static final int voice_node_create_title = 0x00001223;

        public static final int voice_node_empty_hint = 0x00001224;

        public static final int voice_print_config_button_hint = 0x00001225;

        public static final int voice_print_register_success = 0x00001226;

        public static final int voice_print_register_success_hint = 0x00001227;

        public static final int voice_print_register_time = 0x00001228;

        /**
         * Hex counting runs 0x1229 (4649) and then 0x122a (4650), so the digits a to f continue
         * the count after 9.
         */
        public static final int wechat_accessibility_open_tips = 0x00001229;

        public static final int wechat_accessibility_open_tips_meizu = 0x0000122a;

        public static final int wechat_accessibility_open_tips_xiaomi = 0x0000122b;

        public static final int wechat_auto_speak = 0x0000122c;

        public static final int wechat_card_title = 0x0000122d;

        public static final int wechat_close_ignore_batteryoptimization_tips = 0x0000122e;

        /**
         * This name also appears in the id class with the value 3640. The two are told apart only
         * by the nested class named before them.
         */
        public static final int wechat_contact = 0x0000122f;

        public static final int wechat_contact_add = 0x00001230;

        public static final int wechat_contact_add_edit_tip = 0x00001231;

        public static final int wechat_contact_add_failure_empty = 0x00001232;

        public static final int wechat_contact_add_failure_invalid = 0x00001233;

        public static final int wechat_contact_add_failure_repeat = 0x00001234;

        public static final int wechat_contact_add_tip = 0x00001235;

        public static final int wechat_contact_btn_contacts_sync = 0x00001236;

        public static final int wechat_contact_btn_contacts_upload = 0x00001237;

        public static final int wechat_contact_delete = 0x00001238;

        public static final int wechat_contact_edit = 0x00001239;

        public static final int wechat_contact_no_sync_hint = 0x0000123a;

        public static final int wechat_contact_select_out_of_range = 0x0000123b;

        public static final int wechat_contact_synchronize_fail = 0x0000123c;

        public static final int wechat_contact_synchronize_success = 0x0000123d;

        public static final int wechat_contact_title = 0x0000123e;

        public static final int wechat_contacts_hint = 0x0000123f;

        public static final int wechat_contacts_hint_first = 0x00001240;

        public static final int wechat_contacts_never_upload = 0x00001241;

        public static final int wechat_contacts_no_find_hint = 0x00001242;

        public static final int wechat_contacts_no_sync_hint = 0x00001243;

        public static final int wechat_delete_contact_message = 0x00001244;

        public static final int wechat_err_assitant_permission_not_grant = 0x00001245;

        public static final int wechat_err_wechat_not_install = 0x00001246;

        public static final int wechat_goto_assistant_permission = 0x00001247;

        public static final int wechat_goto_notification_permission = 0x00001248;

        public static final int wechat_hongbao = 0x00001249;

        public static final int wechat_message_voice_hint = 0x0000124a;

        public static final int wechat_no_adapter_tips = 0x0000124b;

        public static final int wechat_no_adapter_title = 0x0000124c;

        public static final int wechat_no_installed_alert_message = 0x0000124d;

        public static final int wechat_no_installed_alert_negative = 0x0000124e;

        public static final int wechat_no_installed_alert_positive = 0x0000124f;

        public static final int wechat_no_installed_alert_title = 0x00001250;

        public static final int wechat_no_white_found = 0x00001251;

        /**
         * 0x1252 is 4608 + 82 = 4690.
         */
        public static final int wechat_ok = 0x00001252;

        public static final int wechat_people = 0x00001253;

        public static final int wechat_receive_title = 0x00001254;

        public static final int wechat_shield_long_text = 0x00001255;

        public static final int wechat_show_get_user = 0x00001256;

        public static final int wechat_show_send_confirm = 0x00001257;

        public static final int wechat_speak_black_group_msg = 0x00001258;

        public static final int wechat_speak_btn_black = 0x00001259;

        public static final int wechat_speak_btn_white = 0x0000125a;

        public static final int wechat_speak_cancel_item = 0x0000125b;

        public static final int wechat_speak_cancel_people = 0x0000125c;

        public static final int wechat_speak_hint = 0x0000125d;

        public static final int wechat_speak_long_text_hint = 0x0000125e;

        public static final int wechat_speak_next_item = 0x0000125f;

        public static final int wechat_speak_next_people = 0x00001260;

        public static final int wechat_speak_reply_people = 0x00001261;

        public static final int wechat_speak_select_user = 0x00001262;

        public static final int wechat_speak_set_white_dialog_msg = 0x00001263;

        public static final int wechat_speak_set_white_dialog_title = 0x00001264;

        public static final int wechat_speak_start_finish_button_txt = 0x00001265;

        public static final int wechat_speak_start_help_msg = 0x00001266;

        public static final int wechat_speak_start_help_title = 0x00001267;

        public static final int wechat_speak_start_listener_failure = 0x00001268;

        public static final int wechat_speak_start_listener_help_msg = 0x00001269;

        public static final int wechat_speak_start_listener_help_title = 0x0000126a;

        public static final int wechat_speak_title = 0x0000126b;

        public static final int wechat_speak_white_list = 0x0000126c;

        public static final int wechat_speak_white_list_description = 0x0000126d;

        public static final int wechat_success = 0x0000126e;

        public static final int wechat_synchronize_fail_tips = 0x0000126f;

        public static final int wechat_whitelist_no_find_hint = 0x00001270;

        public static final int wechat_zhuanzhang = 0x00001271;

        public static final int welcome_wechat_explain = 0x00001272;

        public static final int wifi_connect_failure = 0x00001273;

        /**
         * 0x1274 is 4724, the highest string value, one below style's first entry at 4725.
         */
        public static final int you_have_arrived = 0x00001274;
    }

    /**
     * drawable holds 416 entries, 2053 to 2468, the lowest values in this file.
     */
    public static final class drawable {
        /**
         * The 102 abc_ drawables take 2053 to 2154.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2053;
        public static final int abc_action_bar_item_background_material = 2054;
        public static final int abc_btn_borderless_material = 2055;
        public static final int abc_btn_check_material = 2056;
        public static final int abc_btn_check_material_anim = 2057;
        /**
         * The _000 and _015 suffixes sort as text, so _000 (2058) precedes _015 (2059).
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 2058;
        public static final int abc_btn_check_to_on_mtrl_015 = 2059;
        public static final int abc_btn_colored_material = 2060;
        public static final int abc_btn_default_mtrl_shape = 2061;
        public static final int abc_btn_radio_material = 2062;
        public static final int abc_btn_radio_material_anim = 2063;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2064;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2065;
        public static final int abc_btn_rating_star_off_mtrl_alpha = 2066;
        public static final int abc_btn_rating_star_on_mtrl_alpha = 2067;
        /**
         * The _00001 and _00012 suffixes likewise sort as text, at 2068 and 2069.
         */
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2068;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2069;
        public static final int abc_cab_background_internal_bg = 2070;
        public static final int abc_cab_background_top_material = 2071;
        public static final int abc_cab_background_top_mtrl_alpha = 2072;
        public static final int abc_control_background_material = 2073;
        public static final int abc_dialog_material_background = 2074;
        public static final int abc_dialog_material_background_dark = 2075;
        public static final int abc_dialog_material_background_light = 2076;
        public static final int abc_edit_text_material = 2077;
        public static final int abc_ic_ab_back_material = 2078;
        public static final int abc_ic_ab_back_mtrl_am_alpha = 2079;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2080;
        public static final int abc_ic_clear_material = 2081;
        public static final int abc_ic_clear_mtrl_alpha = 2082;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2083;
        public static final int abc_ic_go_search_api_material = 2084;
        public static final int abc_ic_go_search_api_mtrl_alpha = 2085;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2086;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2087;
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2088;
        public static final int abc_ic_menu_overflow_material = 2089;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2090;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2091;
        public static final int abc_ic_menu_share_mtrl_alpha = 2092;
        public static final int abc_ic_search_api_material = 2093;
        public static final int abc_ic_search_api_mtrl_alpha = 2094;
        public static final int abc_ic_star_black_16dp = 2095;
        public static final int abc_ic_star_black_36dp = 2096;
        public static final int abc_ic_star_black_48dp = 2097;
        public static final int abc_ic_star_half_black_16dp = 2098;
        public static final int abc_ic_star_half_black_36dp = 2099;
        public static final int abc_ic_star_half_black_48dp = 2100;
        public static final int abc_ic_voice_search_api_material = 2101;
        public static final int abc_ic_voice_search_api_mtrl_alpha = 2102;
        public static final int abc_item_background_holo_dark = 2103;
        public static final int abc_item_background_holo_light = 2104;
        public static final int abc_list_divider_material = 2105;
        public static final int abc_list_divider_mtrl_alpha = 2106;
        public static final int abc_list_focused_holo = 2107;
        public static final int abc_list_longpressed_holo = 2108;
        public static final int abc_list_pressed_holo_dark = 2109;
        public static final int abc_list_pressed_holo_light = 2110;
        public static final int abc_list_selector_background_transition_holo_dark = 2111;
        public static final int abc_list_selector_background_transition_holo_light = 2112;
        public static final int abc_list_selector_disabled_holo_dark = 2113;
        public static final int abc_list_selector_disabled_holo_light = 2114;
        public static final int abc_list_selector_holo_dark = 2115;
        public static final int abc_list_selector_holo_light = 2116;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2117;
        public static final int abc_popup_background_mtrl_mult = 2118;
        public static final int abc_ratingbar_full_material = 2119;
        public static final int abc_ratingbar_indicator_material = 2120;
        public static final int abc_ratingbar_material = 2121;
        public static final int abc_ratingbar_small_material = 2122;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2123;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2124;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2125;
        public static final int abc_scrubber_primary_mtrl_alpha = 2126;
        public static final int abc_scrubber_track_mtrl_alpha = 2127;
        public static final int abc_seekbar_thumb_material = 2128;
        public static final int abc_seekbar_tick_mark_material = 2129;
        public static final int abc_seekbar_track_material = 2130;
        public static final int abc_spinner_mtrl_am_alpha = 2131;
        public static final int abc_spinner_textfield_background_material = 2132;
        public static final int abc_star_black_48dp = 2133;
        public static final int abc_star_half_black_48dp = 2134;
        public static final int abc_switch_thumb_material = 2135;
        public static final int abc_switch_track_mtrl_alpha = 2136;
        public static final int abc_tab_indicator_material = 2137;
        public static final int abc_tab_indicator_mtrl_alpha = 2138;
        public static final int abc_text_cursor_material = 2139;
        public static final int abc_text_select_handle_left_mtrl = 2140;
        public static final int abc_text_select_handle_left_mtrl_dark = 2141;
        public static final int abc_text_select_handle_left_mtrl_light = 2142;
        public static final int abc_text_select_handle_middle_mtrl = 2143;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2144;
        public static final int abc_text_select_handle_middle_mtrl_light = 2145;
        public static final int abc_text_select_handle_right_mtrl = 2146;
        public static final int abc_text_select_handle_right_mtrl_dark = 2147;
        public static final int abc_text_select_handle_right_mtrl_light = 2148;
        public static final int abc_textfield_activated_mtrl_alpha = 2149;
        public static final int abc_textfield_default_mtrl_alpha = 2150;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2151;
        public static final int abc_textfield_search_default_mtrl_alpha = 2152;
        public static final int abc_textfield_search_material = 2153;
        public static final int abc_vector_test = 2154;
        /**
         * add_normal and add_selected (2155, 2156) follow the last abc_ entry.
         */
        public static final int add_normal = 2155;
        public static final int add_selected = 2156;
        public static final int app_icon = 2157;
        public static final int arrow = 2158;
        public static final int avd_hide_password = 2159;
        public static final int avd_show_password = 2160;
        /**
         * The 53 bg_ drawables take 2161 to 2213.
         */
        public static final int bg_bottom_sheet_dialog = 2161;
        public static final int bg_btn_blue = 2162;
        public static final int bg_btn_grey = 2163;
        public static final int bg_btn_music_ctrl = 2164;
        public static final int bg_btn_sany_learn = 2165;
        public static final int bg_btn_try = 2166;
        public static final int bg_btn_wechat = 2167;
        public static final int bg_button_light = 2168;
        public static final int bg_chat_card_top = 2169;
        public static final int bg_checkbox = 2170;
        public static final int bg_clock = 2171;
        public static final int bg_content = 2172;
        public static final int bg_dialog_avatar = 2173;
        public static final int bg_dialog_image_dark = 2174;
        public static final int bg_dialog_image_holo = 2175;
        public static final int bg_dialog_ios = 2176;
        public static final int bg_discover_item_card = 2177;
        public static final int bg_ear_select_item = 2178;
        public static final int bg_edit_text_ios = 2179;
        /**
         * bg_guide1 to bg_guide3 take 2180 to 2182.
         */
        public static final int bg_guide1 = 2180;
        public static final int bg_guide2 = 2181;
        public static final int bg_guide3 = 2182;
        public static final int bg_home_alarm = 2183;
        public static final int bg_home_alarm_failure = 2184;
        public static final int bg_home_help_tip = 2185;
        public static final int bg_index_bar = 2186;
        public static final int bg_list_widget = 2187;
        public static final int bg_media_session_art = 2188;
        public static final int bg_mic = 2189;
        public static final int bg_msg_tips = 2190;
        public static final int bg_music_card_top = 2191;
        public static final int bg_music_ctrl_card_top = 2192;
        public static final int bg_music_img_list_card = 2193;
        public static final int bg_music_resource_checkbox = 2194;
        public static final int bg_navi_card_top = 2195;
        public static final int bg_news_card_top = 2196;
        public static final int bg_phone_card_top = 2197;
        public static final int bg_reminders = 2198;
        public static final int bg_sany_learn_card_top = 2199;
        public static final int bg_search_box = 2200;
        public static final int bg_set_btn = 2201;
        public static final int bg_settings_item_no_blur = 2202;
        public static final int bg_shape_side_bar = 2203;
        public static final int bg_skill_card = 2204;
        public static final int bg_tip_known_btn = 2205;
        public static final int bg_toast_save_success = 2206;
        public static final int bg_update = 2207;
        public static final int bg_update_grey = 2208;
        public static final int bg_voice = 2209;
        public static final int bg_voice_node_player = 2210;
        public static final int bg_voice_success = 2211;
        public static final int bg_wechat_card_top = 2212;
        public static final int bg_wechat_white_name = 2213;
        /**
         * The 50 btn_ drawables take 2214 to 2263.
         */
        public static final int btn_arrow_down = 2214;
        public static final int btn_arrow_right = 2215;
        public static final int btn_audio_pause = 2216;
        public static final int btn_audio_play = 2217;
        public static final int btn_checkbox_checked_mtrl = 2218;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2219;
        public static final int btn_checkbox_unchecked_mtrl = 2220;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2221;
        public static final int btn_circulation = 2222;
        public static final int btn_close = 2223;
        public static final int btn_collect = 2224;
        public static final int btn_collect_s = 2225;
        public static final int btn_continue = 2226;
        public static final int btn_delete = 2227;
        public static final int btn_delete_white = 2228;
        public static final int btn_done = 2229;
        public static final int btn_dropdown = 2230;
        public static final int btn_favorites = 2231;
        public static final int btn_favorites_copy = 2232;
        public static final int btn_list = 2233;
        public static final int btn_list_play = 2234;
        public static final int btn_login_one_click = 2235;
        public static final int btn_login_one_click_disable = 2236;
        public static final int btn_login_one_click_enable = 2237;
        public static final int btn_login_wechat = 2238;
        public static final int btn_main_music_bar_next = 2239;
        public static final int btn_main_music_bar_pause = 2240;
        public static final int btn_main_music_bar_play = 2241;
        public static final int btn_mic = 2242;
        public static final int btn_next = 2243;
        public static final int btn_order = 2244;
        public static final int btn_pause = 2245;
        public static final int btn_pictures = 2246;
        public static final int btn_play = 2247;
        public static final int btn_playlist = 2248;
        public static final int btn_previous = 2249;
        public static final int btn_radio_off_mtrl = 2250;
        public static final int btn_radio_off_to_on_mtrl_animation = 2251;
        public static final int btn_radio_on_mtrl = 2252;
        public static final int btn_radio_on_to_off_mtrl_animation = 2253;
        public static final int btn_radio_play = 2254;
        /**
         * btn_radio_playing1 to btn_radio_playing3 take 2255 to 2257, after btn_radio_play (2254).
         */
        public static final int btn_radio_playing1 = 2255;
        public static final int btn_radio_playing2 = 2256;
        public static final int btn_radio_playing3 = 2257;
        public static final int btn_random = 2258;
        public static final int btn_setting = 2259;
        public static final int btn_single = 2260;
        public static final int btn_stop = 2261;
        public static final int btn_take_pictures = 2262;
        public static final int btn_yadea_mic = 2263;
        /**
         * checkbox (2264) precedes checkbox_checked, checkbox_normal and checkbox_selected by the
         * prefix rule.
         */
        public static final int checkbox = 2264;
        public static final int checkbox_checked = 2265;
        public static final int checkbox_normal = 2266;
        public static final int checkbox_selected = 2267;
        public static final int checkbox_wx_contact = 2268;
        public static final int checkbox_wx_contact_checked = 2269;
        public static final int commmon_bg_marker_navi = 2270;
        public static final int common_column_button_bg = 2271;
        public static final int common_icon_success = 2272;
        public static final int control_album_d = 2273;
        public static final int control_next = 2274;
        public static final int control_next_d = 2275;
        public static final int control_pause = 2276;
        public static final int control_play = 2277;
        public static final int control_play_d = 2278;
        public static final int control_previous = 2279;
        public static final int core_bg_button = 2280;
        public static final int dark_arc_bg = 2281;
        public static final int delete_history = 2282;
        public static final int design_bottom_navigation_item_background = 2283;
        public static final int design_fab_background = 2284;
        public static final int design_ic_visibility = 2285;
        public static final int design_ic_visibility_off = 2286;
        public static final int design_password_eye = 2287;
        public static final int design_snackbar_background = 2288;
        public static final int device_btn_delete = 2289;
        public static final int divider_grid_ear_select = 2290;
        public static final int divider_light = 2291;
        public static final int du4p_bg_bottom_sheet_dialog = 2292;
        public static final int du4p_bg_dialog_button = 2293;
        public static final int du4p_bg_mic = 2294;
        public static final int du4w_bg_dialog_list = 2295;
        public static final int du4w_ic_page_selected = 2296;
        public static final int du4w_ic_page_unselected = 2297;
        /**
         * gray_thumb, gray_track and green_track take 2298 to 2300.
         */
        public static final int gray_thumb = 2298;
        public static final int gray_track = 2299;
        public static final int green_track = 2300;
        public static final int history_icon = 2301;
        public static final int home_bg_splash = 2302;
        /**
         * The 25 ic_ drawables take 2303 to 2327.
         */
        public static final int ic_cancel_black = 2303;
        public static final int ic_clock_black_24dp = 2304;
        public static final int ic_indicator_selected = 2305;
        public static final int ic_indicator_unselected = 2306;
        public static final int ic_item_delete = 2307;
        public static final int ic_keyboard_black_24dp = 2308;
        public static final int ic_launcher_background = 2309;
        public static final int ic_locate = 2310;
        public static final int ic_mtrl_checked_circle = 2311;
        public static final int ic_mtrl_chip_checked_black = 2312;
        public static final int ic_mtrl_chip_checked_circle = 2313;
        public static final int ic_mtrl_chip_close_circle = 2314;
        public static final int ic_notification_app = 2315;
        public static final int ic_search = 2316;
        /**
         * ic_signal_level_0 to ic_signal_level_4 take 2317 to 2321, and ic_signal_unknown_24dp
         * follows at 2322.
         */
        public static final int ic_signal_level_0_24dp = 2317;
        public static final int ic_signal_level_1_24dp = 2318;
        public static final int ic_signal_level_2_24dp = 2319;
        public static final int ic_signal_level_3_24dp = 2320;
        public static final int ic_signal_level_4_24dp = 2321;
        public static final int ic_signal_unknown_24dp = 2322;
        public static final int ic_stat_name = 2323;
        /**
         * ic_zoom_in (2324) precedes ic_zoom_in_disable (2325), and the ic_zoom_out pair follows.
         */
        public static final int ic_zoom_in = 2324;
        public static final int ic_zoom_in_disable = 2325;
        public static final int ic_zoom_out = 2326;
        public static final int ic_zoom_out_disable = 2327;
        /**
         * The 127 ico_ drawables take 2328 to 2454.
         */
        public static final int ico_about = 2328;
        public static final int ico_add = 2329;
        public static final int ico_address = 2330;
        public static final int ico_album_default = 2331;
        public static final int ico_audio = 2332;
        public static final int ico_autonavi = 2333;
        public static final int ico_baidu = 2334;
        public static final int ico_baidu2 = 2335;
        public static final int ico_banned = 2336;
        /**
         * ico_battery0, ico_battery100 and ico_battery20 sort as text, at 2338, 2339 and 2340, so
         * the digits do not follow the numeric order of the suffixes.
         */
        public static final int ico_battery = 2337;
        public static final int ico_battery0 = 2338;
        public static final int ico_battery100 = 2339;
        public static final int ico_battery20 = 2340;
        public static final int ico_battery40 = 2341;
        public static final int ico_battery60 = 2342;
        public static final int ico_battery80 = 2343;
        public static final int ico_bluetooth = 2344;
        public static final int ico_bluetooth_off = 2345;
        public static final int ico_bus = 2346;
        public static final int ico_bus_s = 2347;
        public static final int ico_bzgs = 2348;
        public static final int ico_bzgs_s = 2349;
        public static final int ico_calendar = 2350;
        public static final int ico_categories = 2351;
        public static final int ico_checked = 2352;
        public static final int ico_company = 2353;
        public static final int ico_connected = 2354;
        public static final int ico_connecting = 2355;
        public static final int ico_connecting_failure = 2356;
        public static final int ico_dbyd = 2357;
        public static final int ico_dbyd_s = 2358;
        public static final int ico_default = 2359;
        public static final int ico_developing = 2360;
        public static final int ico_device = 2361;
        public static final int ico_disconnected = 2362;
        public static final int ico_drive = 2363;
        public static final int ico_drive_s = 2364;
        public static final int ico_dui = 2365;
        public static final int ico_earphone = 2366;
        public static final int ico_earphones = 2367;
        public static final int ico_entertainment = 2368;
        public static final int ico_entertainment02 = 2369;
        public static final int ico_favorite = 2370;
        public static final int ico_favorites = 2371;
        public static final int ico_frag_entertainment = 2372;
        public static final int ico_frag_home = 2373;
        public static final int ico_frag_profile = 2374;
        public static final int ico_frag_skill = 2375;
        public static final int ico_free = 2376;
        public static final int ico_free_s = 2377;
        public static final int ico_gaode2 = 2378;
        public static final int ico_gaode_home = 2379;
        public static final int ico_headphone1 = 2380;
        public static final int ico_headphone2 = 2381;
        public static final int ico_heart = 2382;
        public static final int ico_heart_d = 2383;
        public static final int ico_help = 2384;
        public static final int ico_highway = 2385;
        public static final int ico_highway_s = 2386;
        public static final int ico_history = 2387;
        public static final int ico_home = 2388;
        public static final int ico_leting_home = 2389;
        public static final int ico_library = 2390;
        public static final int ico_local = 2391;
        public static final int ico_map = 2392;
        public static final int ico_message = 2393;
        public static final int ico_migu_home = 2394;
        public static final int ico_mode = 2395;
        public static final int ico_more = 2396;
        public static final int ico_more_copy = 2397;
        public static final int ico_more_delete = 2398;
        public static final int ico_more_select = 2399;
        public static final int ico_music = 2400;
        public static final int ico_music_home = 2401;
        public static final int ico_navigation = 2402;
        public static final int ico_new = 2403;
        public static final int ico_off = 2404;
        public static final int ico_oneshot = 2405;
        public static final int ico_phone = 2406;
        public static final int ico_phone_home = 2407;
        public static final int ico_playing = 2408;
        /**
         * ico_playing1 to ico_playing3 take 2409 to 2411, after ico_playing (2408).
         */
        public static final int ico_playing1 = 2409;
        public static final int ico_playing2 = 2410;
        public static final int ico_playing3 = 2411;
        public static final int ico_playlist = 2412;
        public static final int ico_product = 2413;
        public static final int ico_qa = 2414;
        public static final int ico_qqmusic2 = 2415;
        public static final int ico_qqmusic_home = 2416;
        public static final int ico_ride = 2417;
        public static final int ico_ride_s = 2418;
        public static final int ico_route = 2419;
        public static final int ico_search = 2420;
        public static final int ico_singer = 2421;
        /**
         * The eleven ico_skill_ drawables take 2422 to 2432.
         */
        public static final int ico_skill_calendar = 2422;
        public static final int ico_skill_chat = 2423;
        public static final int ico_skill_map = 2424;
        public static final int ico_skill_music = 2425;
        public static final int ico_skill_news = 2426;
        public static final int ico_skill_phone = 2427;
        public static final int ico_skill_stock = 2428;
        public static final int ico_skill_vocal = 2429;
        public static final int ico_skill_wallet = 2430;
        public static final int ico_skill_weather = 2431;
        public static final int ico_skill_wechat = 2432;
        public static final int ico_smarthome = 2433;
        public static final int ico_speak = 2434;
        public static final int ico_speaking = 2435;
        public static final int ico_step1 = 2436;
        public static final int ico_step2 = 2437;
        public static final int ico_step3 = 2438;
        public static final int ico_stock = 2439;
        public static final int ico_time_home = 2440;
        public static final int ico_version = 2441;
        public static final int ico_voice = 2442;
        public static final int ico_voice02 = 2443;
        public static final int ico_voice_ear = 2444;
        public static final int ico_voice_notes = 2445;
        public static final int ico_volume = 2446;
        public static final int ico_walk = 2447;
        public static final int ico_walk_s = 2448;
        public static final int ico_wallet_home = 2449;
        public static final int ico_weather = 2450;
        public static final int ico_weather_home = 2451;
        public static final int ico_wechat = 2452;
        public static final int ico_wechat02 = 2453;
        public static final int ico_wechat_home = 2454;
        /**
         * icon (2455) and the icon_ and icons_ names follow every ico_ name, since 'n' (110) has a
         * higher character code than '_' (95).
         */
        public static final int icon = 2455;
        public static final int icon_bei_wa_er_ge = 2456;
        public static final int icon_check_box_select = 2457;
        public static final int icon_check_box_unslect_select = 2458;
        public static final int icon_delete_normal = 2459;
        public static final int icon_delete_selected = 2460;
        public static final int icon_ku_wo = 2461;
        public static final int icon_leting_tou_tiao = 2462;
        public static final int icon_login = 2463;
        public static final int icon_music_resouce_hifi = 2464;
        public static final int icon_music_resouce_qq = 2465;
        public static final int icon_qq_logo = 2466;
        public static final int icons_car_owner_radio_navigate_white = 2467;
        /**
         * icons_common_close_small is 2468, the highest drawable value.
         */
        public static final int icons_common_close_small = 2468;
    }


    /**
     * This group holds 30 entries, 3618 through 3647 (the first 21 are the ids ProfileFragment binds). Each is one more than the last, and none
     * equals any value in the drawable group. Entries are ordered by character code, the same as
     * in drawable.
     */
    public static final class id {
        /**
         * avatar_img takes the lowest id value, 3618, which is 1150 above the top drawable value
         * of 2468.
         */
        public static final int avatar_img = 3618;
        /**
         * The twelve id_ names take 3619 to 3630.
         */
        public static final int id_about_settings = 3619;
        public static final int id_common_address = 3620;
        public static final int id_connect_ear = 3621;
        public static final int id_feedback = 3622;
        public static final int id_help_settings = 3623;
        public static final int id_map_settings = 3624;
        public static final int id_overlay_alarm = 3625;
        public static final int id_overlay_remind = 3626;
        public static final int id_overlay_settings = 3627;
        public static final int id_overlay_voice = 3628;
        public static final int id_upgrade_device = 3629;
        public static final int id_wechat_settings = 3630;
        /**
         * settings_header (3631) precedes the six tv_ names (3632 to 3637).
         */
        public static final int settings_header = 3631;
        public static final int tv_collection = 3632;
        public static final int tv_music_resource_setting = 3633;
        public static final int tv_permission_guide = 3634;
        public static final int tv_smart_home = 3635;
        public static final int tv_welcome_phone = 3636;
        public static final int tv_welcome_wechat = 3637;
        public static final int username_tv = 3638;
        public static final int webview_container = 3639;
        /**
         * This name also exists in the string class, as 0x122f (4655).
         */
        public static final int wechat_contact = 3640;
        public static final int wechat_login_iv = 3641;
        /**
         * withText (3642) precedes withinBounds (3643) because the uppercase 'T' (84) sorts below
         * the lowercase 'i' (105).
         */
        public static final int withText = 3642;
        public static final int withinBounds = 3643;
        /**
         * wrap (3644) precedes wrap_content (3645) by the prefix rule.
         */
        public static final int wrap = 3644;
        public static final int wrap_content = 3645;
        public static final int year = 3646;
        /**
         * zero_corner_chip closes id at 3647, below layout's first value of 3671.
         */
        public static final int zero_corner_chip = 3647;
    }
}
