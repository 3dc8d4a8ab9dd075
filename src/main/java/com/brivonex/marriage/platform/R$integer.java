/*
 * Holds ten named int constants whose distinct values fill 2131361792 to 2131361801 with no gaps.
 * As with the drawable table, callers read them by field name, and each reader keeps the number it
 * was compiled with.
 */
package com.brivonex.marriage.platform;

public final class R$integer {
    public static final int default_title_indicator_line_position = 2131361798;
    public static final int cancel_button_image_alpha = 2131361795;
    public static final int abc_config_activityDefaultDur = 2131361793;
    public static final int abc_config_activityShortDur = 2131361794;
    /**
     * Lowest value here, at offset 0; the other nine fields take offsets 1 to 9.
     */
    public static final int abc_max_action_buttons = 2131361792;
    public static final int default_underline_indicator_fade_length = 2131361800;
    public static final int default_title_indicator_footer_indicator_style = 2131361797;
    public static final int default_underline_indicator_fade_delay = 2131361799;
    public static final int status_bar_notification_info_maxnum = 2131361801;
    public static final int default_circle_indicator_orientation = 2131361796;
}
