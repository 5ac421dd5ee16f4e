package androidx.cardview;

public final class R {

  private R() {
  }

  /** Attributes that can be used with a CardView. */
  public static final class attr {
    /** Background color for CardView. */
    public static final int cardBackgroundColor = 0x7f040072;
    /** Corner radius for CardView. */
    public static final int cardCornerRadius = 0x7f040073;
    /** Elevation for CardView. */
    public static final int cardElevation = 0x7f040074;
    /** Max Elevation for CardView. */
    public static final int cardMaxElevation = 0x7f040075;
    /**
     * Sets whether CardView should add extra padding to content to avoid overlaps with rounded
     * corners.
     */
    public static final int cardPreventCornerOverlap = 0x7f040076;
    /** Sets whether CardView adds compat padding. */
    public static final int cardUseCompatPadding = 0x7f040077;
    /** Inner padding between the edges of the Card and children of the CardView. */
    public static final int contentPadding = 0x7f0400a5;
    /** Inner padding between the bottom edge of the Card and children of the CardView. */
    public static final int contentPaddingBottom = 0x7f0400a6;
    /** Inner padding between the left edge of the Card and children of the CardView. */
    public static final int contentPaddingLeft = 0x7f0400a7;
    /** Inner padding between the right edge of the Card and children of the CardView. */
    public static final int contentPaddingRight = 0x7f0400a8;
    /** Inner padding between the top edge of the Card and children of the CardView. */
    public static final int contentPaddingTop = 0x7f0400a9;
    public static final int cardViewStyle = 0x7f040078;

    private attr() {
    }
  }

  public static final class color {
    public static final int cardview_dark_background = 0x7f060050;
    public static final int cardview_light_background = 0x7f060051;
    public static final int cardview_shadow_end_color = 0x7f060052;
    public static final int cardview_shadow_start_color = 0x7f060053;

    private color() {
    }
  }

  /** Definitions for CardView dimensions. */
  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 0x7f07008a;
    /** Default CardView elevation. */
    public static final int cardview_default_elevation = 0x7f07008b;
    /** Default CardView radius. */
    public static final int cardview_default_radius = 0x7f07008c;

    private dimen() {
    }
  }

  /** CardView styles. */
  public static final class style {
    public static final int Base_CardView = 0x7f13002c;
    public static final int CardView = 0x7f1300c4;
    public static final int CardView_Dark = 0x7f1300c5;
    public static final int CardView_Light = 0x7f1300c6;

    private style() {
    }
  }

  public static final class styleable {

    /**
     * Attributes that can be used with a CardView.
     *
     * @see #CardView_android_minWidth
     * @see #CardView_android_minHeight
     * @see #CardView_cardBackgroundColor
     * @see #CardView_cardCornerRadius
     * @see #CardView_cardElevation
     * @see #CardView_cardMaxElevation
     * @see #CardView_cardPreventCornerOverlap
     * @see #CardView_cardUseCompatPadding
     * @see #CardView_contentPadding
     * @see #CardView_contentPaddingBottom
     * @see #CardView_contentPaddingLeft
     * @see #CardView_contentPaddingRight
     * @see #CardView_contentPaddingTop
     */
    public static final int[] CardView = {
            0x0101013f, 0x01010140, 0x7f040072, 0x7f040073,
            0x7f040074, 0x7f040075, 0x7f040076, 0x7f040077, 0x7f0400a5,
            0x7f0400a6, 0x7f0400a7, 0x7f0400a8, 0x7f0400a9
    };

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#minWidth}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name android:minWidth
     */
    public static final int CardView_android_minWidth = 0;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#minHeight}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name android:minHeight
     */
    public static final int CardView_android_minHeight = 1;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardBackgroundColor}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name androidx.cardview:cardBackgroundColor
     */
    public static final int CardView_cardBackgroundColor = 2;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardCornerRadius}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name androidx.cardview:cardCornerRadius
     */
    public static final int CardView_cardCornerRadius = 3;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardElevation}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name androidx.cardview:cardElevation
     */
    public static final int CardView_cardElevation = 4;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardMaxElevation}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name androidx.cardview:cardMaxElevation
     */
    public static final int CardView_cardMaxElevation = 5;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardPreventCornerOverlap}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name androidx.cardview:cardPreventCornerOverlap
     */
    public static final int CardView_cardPreventCornerOverlap = 6;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardUseCompatPadding}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name androidx.cardview:cardUseCompatPadding
     */
    public static final int CardView_cardUseCompatPadding = 7;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPadding}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name androidx.cardview:contentPadding
     */
    public static final int CardView_contentPadding = 8;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingBottom}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name androidx.cardview:contentPaddingBottom
     */
    public static final int CardView_contentPaddingBottom = 9;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingLeft}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name androidx.cardview:contentPaddingLeft
     */
    public static final int CardView_contentPaddingLeft = 10;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingRight}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name androidx.cardview:contentPaddingRight
     */
    public static final int CardView_contentPaddingRight = 11;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingTop}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name androidx.cardview:contentPaddingTop
     */
    public static final int CardView_contentPaddingTop = 12;

    private styleable() {
    }
  }
}
