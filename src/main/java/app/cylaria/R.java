package app.cylaria;

public final class R {
    private R() {}

    public static final class layout {
        public static int activity_main = 0x7f0b001c;
        public static int overlay_lock = 0x7f0b0068;
        private layout() {}
    }
    public static final class id {
        public static int startGroup = 0x7f0801b8;
        public static int setupHint = 0x7f08019a;
        public static int accessibilityStatus = 0x7f080010;
        public static int overlayStatus = 0x7f080160;
        public static int openAccessibilityButton = 0x7f08014b;
        public static int openOverlayButton = 0x7f08014c;
        public static int durationLabel = 0x7f0800ac;
        public static int durationSeek = 0x7f0800ad;
        public static int preset30 = 0x7f080172;
        public static int preset60 = 0x7f080173;
        public static int preset120 = 0x7f080171;
        public static int startButton = 0x7f0801b7;
        public static int countdownGroup = 0x7f080087;
        public static int countdownText = 0x7f080088;
        public static int setupGroup = 0x7f080199;
        public static int overlayRoot = 0x7f08015f;
        public static int overlayEmergency = 0x7f08015d;
        public static int overlayRemaining = 0x7f08015e;
        public static int overlayTitle = 0x7f080161;
        private id() {}
    }
    public static final class string {
        public static int accessibility_needed = 0x7f0f001b;
        public static int accessibility_ready = 0x7f0f001c;
        public static int accessibility_service_description = 0x7f0f001d;
        public static int app_name = 0x7f0f001f;
        public static int choose_duration = 0x7f0f0031;
        public static int duration_label = 0x7f0f0033;
        public static int duration_label_hours = 0x7f0f0034;
        public static int duration_label_hours_minutes = 0x7f0f0035;
        public static int duration_label_minutes = 0x7f0f0036;
        public static int preset_30 = 0x7f0f00b4;
        public static int preset_60 = 0x7f0f00b5;
        public static int preset_120 = 0x7f0f00b3;
        public static int start_lock = 0x7f0f00bc;
        public static int start_needs_permissions = 0x7f0f00bd;
        public static int open_accessibility = 0x7f0f00aa;
        public static int open_overlay = 0x7f0f00ab;
        public static int overlay_needed = 0x7f0f00ac;
        public static int overlay_ready = 0x7f0f00ad;
        public static int lock_active = 0x7f0f003f;
        public static int lock_emergency = 0x7f0f0040;
        public static int lock_title = 0x7f0f0041;
        public static int notification_channel_name = 0x7f0f00a6;
        public static int notification_text = 0x7f0f00a7;
        public static int notification_title = 0x7f0f00a8;
        public static int notifications_needed = 0x7f0f00a9;
        private string() {}
    }
    public static final class style {
        public static int Theme_CylaRia = 0x7f100274;
        private style() {}
    }
    public static final class color {
        public static int lock_background = 0x7f05005f;
        public static int lock_text = 0x7f050060;
        public static int primary = 0x7f0502f2;
        public static int primary_dark = 0x7f0502f3;
        public static int on_primary = 0x7f0502f1;
        public static int secondary = 0x7f0502fe;
        private color() {}
    }
    public static final class drawable {
        public static int ic_launcher = 0x7f070090;
        public static int ic_launcher_foreground = 0x7f070091;
        public static int ic_launcher_legacy = 0x7f070092;
        public static int ic_notification = 0x7f07009a;
        private drawable() {}
    }
    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_round = 0x7f0d0001;
        private mipmap() {}
    }
    public static final class xml {
        public static int accessibility_service_config = 0x7f120000;
        private xml() {}
    }
}
