package online.alletra.simamia;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 0x7f050021;

    public static int white = 0x7f050308;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background = 0x7f070092;

    public static int ngamia_logo = 0x7f0700d8;

    public static int simamia_logo = 0x7f0700e6;

    public static int splash_icon = 0x7f0700e7;
  }

  public static final class id {
    private id() {}

    public static int main = 0x7f0800de;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 0x7f0b001c;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0d0000;

    public static int ic_launcher_foreground = 0x7f0d0001;

    public static int ic_launcher_round = 0x7f0d0002;
  }

  public static final class raw {
    private raw() {}

    public static int business_type_presets = 0x7f0f0000;
  }

  public static final class string {
    private string() {}

    public static int active_jobs = 0x7f10001b;

    public static int add_category = 0x7f10001c;

    public static int aging = 0x7f10001d;

    public static int all_time = 0x7f10001e;

    public static int app_name = 0x7f100020;

    public static int ask_simamia = 0x7f100022;

    public static int average_order_value = 0x7f100023;

    public static int balance = 0x7f100024;

    public static int business_alerts = 0x7f10002b;

    public static int business_type = 0x7f10002c;

    public static int category = 0x7f100034;

    public static int choose_business_type = 0x7f100038;

    public static int confirm_delivery = 0x7f10003c;

    public static int credits = 0x7f10003d;

    public static int customer_growth = 0x7f10003e;

    public static int daily_digest = 0x7f10003f;

    public static int dashboard = 0x7f100040;

    public static int debt_label = 0x7f100041;

    public static int debts = 0x7f100042;

    public static int delivered = 0x7f100045;

    public static int draft_saved = 0x7f100046;

    public static int email = 0x7f100048;

    public static int entries = 0x7f100049;

    public static int expense_breakdown = 0x7f10004c;

    public static int expenses = 0x7f10004d;

    public static int inventory = 0x7f100055;

    public static int inventory_status = 0x7f100056;

    public static int last_month = 0x7f100058;

    public static int low_balance = 0x7f100059;

    public static int low_stock = 0x7f10005a;

    public static int low_stock_items = 0x7f10005b;

    public static int manage = 0x7f1000a5;

    public static int manage_business = 0x7f1000a6;

    public static int manage_categories = 0x7f1000a7;

    public static int more = 0x7f1000be;

    public static int net_margin = 0x7f1000fe;

    public static int net_profit = 0x7f1000ff;

    public static int net_profit_label = 0x7f100100;

    public static int new_label = 0x7f100101;

    public static int new_order = 0x7f100102;

    public static int no_active_jobs = 0x7f100103;

    public static int no_alerts = 0x7f100104;

    public static int no_data_for_period = 0x7f100105;

    public static int notification_preferences = 0x7f100107;

    public static int orders = 0x7f100108;

    public static int outstanding_payments_totaling = 0x7f100109;

    public static int paid = 0x7f10010a;

    public static int payment_methods = 0x7f100110;

    public static int pending = 0x7f100111;

    public static int pricing = 0x7f100112;

    public static int processing = 0x7f100113;

    public static int profit = 0x7f100114;

    public static int profit_loss = 0x7f100115;

    public static int ready = 0x7f100118;

    public static int received = 0x7f100119;

    public static int recurring = 0x7f10011a;

    public static int reports = 0x7f10011b;

    public static int revenue = 0x7f10011c;

    public static int revenue_status = 0x7f10011d;

    public static int sales_vs_jobs = 0x7f10011e;

    public static int send_sms_reminders = 0x7f100124;

    public static int sender_id = 0x7f100125;

    public static int services = 0x7f100126;

    public static int sms = 0x7f100129;

    public static int staff = 0x7f10012a;

    public static int start_free_trial = 0x7f10012b;

    public static int stock_value = 0x7f100130;

    public static int subscription = 0x7f100131;

    public static int tags_released = 0x7f100134;

    public static int tax_summary = 0x7f100135;

    public static int this_month = 0x7f100137;

    public static int this_week = 0x7f100138;

    public static int todays_activity = 0x7f100139;

    public static int top_customers = 0x7f10013c;

    public static int top_performing_services = 0x7f10013d;

    public static int total_expenses = 0x7f10013e;

    public static int total_orders = 0x7f10013f;

    public static int unique_customers_label = 0x7f100140;

    public static int upgrade_plan = 0x7f100141;

    public static int vendor = 0x7f100142;

    public static int view_all = 0x7f100143;
  }

  public static final class style {
    private style() {}

    public static int Base_Theme_Simamia = 0x7f110078;

    public static int Theme_Simamia = 0x7f110281;

    public static int Theme_Simamia_Splash = 0x7f110282;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f130000;

    public static int data_extraction_rules = 0x7f130001;

    public static int file_paths = 0x7f130002;
  }
}
