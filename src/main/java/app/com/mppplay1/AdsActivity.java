package app.com.mppplay1;

/** Opened from the drawer; the app does not define its content, so it shows its title. */
public class AdsActivity extends TitledActivity {
}
