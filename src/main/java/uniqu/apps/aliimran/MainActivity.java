/*
 * Shows the verses of one sura in a list, with Arabic text, transcription and translation, and
 * plays the recitation of the verse the user picks. A row click builds the verse's three-digit
 * file name and the reciter folder from a stored index, then passes a local file path or, if no
 * file exists, a remote address to play(). play() replaces the MediaPlayer and starts
 * progressUpdater on the main Handler, which keeps the seek bar and time label in step while
 * progressStopped stays false. The transport buttons act through the list's click and checked
 * state, so the checked row always marks the current verse. SharedPreferences hold the repeat
 * mode, reciter index, panel visibility and text toggles. A settings dialog changes these and can
 * download every verse file into app storage, counting the finished tasks in a progress dialog and
 * a notification.
 */
package uniqu.apps.aliimran;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.LocaleChangerAppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uniqu.apps.aliimran.tools.fontSettings;
import uniqu.apps.aliimran.tools.itemAyat;
import uniqu.apps.aliimran.tools.language;

public class MainActivity extends AppCompatActivity{

    /**
     * Base address for streamed verse audio; the reciter folder and the file name are appended to
     * it, both here and in download().
     */
    private final String URL_SITE_QURAN = "http://tanzil.net/res/audio/";
    /**
     * Three-digit sura prefix of every verse file name, so verse 7 becomes "003007.mp3".
     */
    private final String ID_SURA = "003";

    private SharedPreferences sp;
    /**
     * One editor serves the whole activity; every put on it is followed by apply(), so each change
     * is written on its own.
     */
    private SharedPreferences.Editor editor;
    private ListView lv;
    private adapterAyats ayatAdapter;
    private SeekBar seekBar;
    private  MediaPlayer mp;
    private TextView tvCurPosition, tvDur;
    /**
     * Formats millisecond positions and durations from the player as minutes and seconds.
     */
    private SimpleDateFormat sdf;
    private FloatingActionButton fabShowPlayer;
    private ImageButton play, next, prev, IB_repeat;

    /**
     * Bound to the main looper, so progressUpdater runs on the UI thread and may touch views
     * directly.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocaleChangerAppCompatDelegate localeChangerAppCompatDelegate;

    /**
     * True stops the progress loop. It is set on pause, on completion and in onDestroy, and
     * cleared just before progressUpdater is posted again.
     */
    private boolean progressStopped = false;
    /**
     * Download counters, reset at the start of each download() run. currentSize counts tasks with
     * any final outcome (completed, paused, error or warn); errors counts only failures.
     */
    private int sizeUrls = 0;
    private int currentSize = 0;
    private int errors = 0;


    /**
     * Wraps the default delegate on the first call and returns that same wrapper on every later
     * call, so the activity works with a single delegate for its whole life.
     */
    @Override
    public AppCompatDelegate getDelegate() {
        if (localeChangerAppCompatDelegate == null) {
            localeChangerAppCompatDelegate =
                    new LocaleChangerAppCompatDelegate(super.getDelegate());
        }
        return localeChangerAppCompatDelegate;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: findViews() fills the view fields that the later setup methods
        // use, and sp must exist before createMediaController() reads the panel flag and
        // setActionsForNavigation() reads the repeat mode.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The completion callback is empty, and the banner request is made right away without
        // waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView adView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        // getSupportActionBar() is checked for null before the icon and title are set on it.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.ic_launcher);
            getSupportActionBar().setTitle(getString(R.string.app_name));
        }


        findViews();
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
        createMediaController();
        setActionsForNavigation();
        setAyats();
    }

    @Override
    protected void onDestroy() {
        // The player lives with this screen: the progress loop stops and the player is released,
        // so no audio goes on and nothing holds the closed screen.
        progressStopped = true;
        mHandler.removeCallbacks(progressUpdater);
        if(mp != null){
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }



    /**
     * The player panel, assigned in createMediaController() and shown or hidden in place of
     * fabShowPlayer.
     */
    private RelativeLayout relLayout;
    private void findViews(){
        lv = findViewById(R.id.lv);
        fabShowPlayer = findViewById(R.id.fabShowPlayer);
        play = findViewById(R.id.pause);
        next = findViewById(R.id.next);
        prev = findViewById(R.id.prev);
        IB_repeat = findViewById(R.id.repeat);
        seekBar = findViewById(R.id.seekbar);
        tvCurPosition = findViewById(R.id.time_current);
        tvDur = findViewById(R.id.time);
    }

    /**
     * Wires the seek bar to the player and restores whether the player panel or the floating
     * button was showing last time.
     */
    private void createMediaController(){
        relLayout = findViewById(R.id.relLayout);
        ImageButton hideWgt = findViewById(R.id.hide);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek the player; progressUpdater's own setProgress calls
                // arrive with fromUser false, so they never seek playback back onto itself.
                if(fromUser){
                    if(mp != null)
                        mp.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // A stored true means the panel was hidden, so only the button shows; with no stored value
        // the panel is visible.
        if(sp.getBoolean("SP_SHOW_FAB", false)){
            relLayout.setVisibility(View.GONE);
            fabShowPlayer.show();
        }else{
            relLayout.setVisibility(View.VISIBLE);
            fabShowPlayer.hide();
        }

        // Acts only while the button is not already shown, hides the panel and stores true so the
        // next launch starts the same way.
        hideWgt.setOnClickListener(view -> {
            if(!fabShowPlayer.isShown()){
                relLayout.setVisibility(View.GONE);
                fabShowPlayer.show();
                editor.putBoolean("SP_SHOW_FAB", true).apply();
            }
        });

        // Shows the panel again and stores false.
        fabShowPlayer.setOnClickListener(view -> {
            relLayout.setVisibility(View.VISIBLE);
            fabShowPlayer.hide();
            editor.putBoolean("SP_SHOW_FAB", false).apply();
        });
    }

    /**
     * Progress updater for the player panel. It reposts itself every 100 ms until progressStopped
     * becomes true. Whoever restarts playback must clear progressStopped before posting it again,
     * or the loop ends after one tick.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (!progressStopped) {
                if (mp != null) {
                    // The position in milliseconds feeds both the label and the seek bar, whose
                    // maximum play() sets to the duration in the same unit.
                    tvCurPosition.setText(sdf.format(mp.getCurrentPosition()));
                    seekBar.setProgress(mp.getCurrentPosition());
                    // Looping is read again on every tick, so switching the repeat mode to or from
                    // "one" during playback takes effect within about 100 ms.
                    mp.setLooping(sp.getString("sp_repeat_mp3", "off").equals("one"));
                }
                mHandler.postDelayed(progressUpdater, 100);
            }
        }
    };




    /**
     * Releases any earlier player first, so only one plays at a time. If MediaPlayer.create()
     * returns null, nothing else happens: mp stays null, the row is not checked by this method,
     * and the play button later restarts from row 1.
     */
    public void play(int position, Uri uriFile){
        if(mp != null){
            mp.release();
            mp = null;
        }

        // A stored value outside "off", "one" and "all" matches no case and leaves the icon as it
        // was.
        switch (sp.getString("sp_repeat_mp3", "off")){
            case "off":
                IB_repeat.setImageResource(R.drawable.ic_repeat);
                break;
            case "one":
                IB_repeat.setImageResource(R.drawable.ic_repeat_one);
                break;
            case "all":
                IB_repeat.setImageResource(R.drawable.ic_repeat_pressed);
                break;
        }
        mp = MediaPlayer.create(MainActivity.this, uriFile);
        if(mp != null){
            // Runs only when the player is not looping; with repeat "one" the looping flag set by
            // progressUpdater keeps this from firing.
            mp.setOnCompletionListener(mediaPlayer -> {
                seekBar.setProgress(0);
                tvCurPosition.setText(getString(R.string.time_stamp));
                play.setImageResource(R.drawable.ic_new_play);
                // This stops the progress loop. With repeat "all" the next verse is started, and
                // play() clears progressStopped again.
                progressStopped = true;
                if(sp.getString("sp_repeat_mp3", "off").equals("all")){
                    playNext();
                }
            });
            // The checked row is the only record of the current verse; playNext() and playPrev()
            // read it back through getCheckedItemPosition().
            lv.setItemChecked(position, true);
            lv.setSelection(position);
            // progressStopped is cleared before progressUpdater is posted; otherwise the updater
            // would stop after its first tick.
            if(progressStopped)
                progressStopped = false;
            mHandler.post(progressUpdater);
            mp.start();
            play.setImageResource(R.drawable.ic_new_pause);
            // The seek bar range is the duration in milliseconds, so its progress values are
            // positions in the track.
            seekBar.setMax(mp.getDuration());
            tvDur.setText(sdf.format(mp.getDuration()));
        }
    }


    /**
     * Sets the repeat icon from the stored mode at startup, then wires the four transport buttons.
     */
    public void setActionsForNavigation(){
        switch (sp.getString("sp_repeat_mp3", "off")){
            case "off":
                IB_repeat.setImageResource(R.drawable.ic_repeat);
                break;
            case "one":
                IB_repeat.setImageResource(R.drawable.ic_repeat_one);
                break;
            case "all":
                IB_repeat.setImageResource(R.drawable.ic_repeat_pressed);
                break;
        }

        // Toggles pause and resume on the existing player. Resuming clears progressStopped and
        // reposts progressUpdater, because pausing stopped the loop.
        play.setOnClickListener(view -> {
            if(mp != null){
                if(mp.isPlaying()){
                    mp.pause();
                    progressStopped = true;
                    play.setImageResource(R.drawable.ic_new_play);
                }
                else {
                    if(progressStopped)
                        progressStopped = false;
                    mHandler.post(progressUpdater);
                    mp.start();
                    play.setImageResource(R.drawable.ic_new_pause);
                }
            }
            else {
                // With no player yet, clicking row 1 starts the first verse; row 0 is the
                // bismillah header, which the item listener ignores.
                lv.performItemClick(null, 1, 0);
            }
        });

        next.setOnClickListener(view -> playNext());

        prev.setOnClickListener(view -> playPrev());

        // Each press moves the repeat mode from off to all to one and back to off, and stores it.
        // Playback reads the stored mode through progressUpdater and the completion listener.
        IB_repeat.setOnClickListener(view -> {
            switch (sp.getString("sp_repeat_mp3", "off")){
                case "off":
                    IB_repeat.setImageResource(R.drawable.ic_repeat_pressed);
                    editor.putString("sp_repeat_mp3", "all").apply();
                    break;
                case "all":
                    IB_repeat.setImageResource(R.drawable.ic_repeat_one);
                    editor.putString("sp_repeat_mp3", "one").apply();
                    break;
                case "one":
                    IB_repeat.setImageResource(R.drawable.ic_repeat);
                    editor.putString("sp_repeat_mp3", "off").apply();
                    break;
            }
        });
    }

    /**
     * Moves to the row after the checked one by simulating a click, which goes through the item
     * listener and play(). Example: with 5 verses the adapter holds 6 rows, so row 5 is the last
     * and pressing next there only shows a toast.
     */
    public void playNext(){
        if(mp != null){
            int index = lv.getCheckedItemPosition();
            if(index== lv.getAdapter().getCount()-1){
                Toast.makeText(MainActivity.this, getString(R.string.this_last_ayat), Toast.LENGTH_SHORT).show();
            }else{
                lv.performItemClick(null, index+1, index+1);
                // Checking the row again here keeps the new row marked even when play() could not
                // create a player.
                lv.setItemChecked(index+1, true);
                lv.setSelection(index+1);
            }
        }else{
            // With no player, next starts from the first verse in row 1, the same as the play
            // button.
            lv.performItemClick(null, 1, 0);
            lv.setItemChecked(1, true);
            lv.setSelection(1);
        }
    }

    /**
     * Mirror of playNext(). Row 1 is the first verse, so the header row 0 is never reached by
     * stepping back.
     */
    public void playPrev(){
        if(mp != null){
            int index = lv.getCheckedItemPosition();
            if(index==1){
                Toast.makeText(MainActivity.this, getString(R.string.this_first_ayat), Toast.LENGTH_SHORT).show();
            }else{
                lv.performItemClick(null, index-1, index-1);
                lv.setItemChecked(index-1, true);
                lv.setSelection(index-1);
            }
        }else{
            lv.performItemClick(null, 1, 0);
            lv.setItemChecked(1, true);
            lv.setSelection(1);
        }
    }


    /**
     * Builds one list row per verse, with the bismillah header in front at verse number 0 and no
     * transcription or translation. Row i+1 holds verse i of the three arrays; the loop runs over
     * the translation array, so the Arabic and transcription arrays need at least as many entries.
     */
    private void setAyats() {
        String[] ayats = getResources().getStringArray(R.array.surah_arab);
        String[] trAyats = getResources().getStringArray(R.array.surah_transcript);
        String[] transAyats = getResources().getStringArray(R.array.surah_translate);

        List<itemAyat> itemAyatList = new ArrayList<>();
        itemAyatList.add(new itemAyat(0, getString(R.string.bismillah), null, null));

        for (int i = 0; i < transAyats.length; i++) {
            itemAyatList.add(new itemAyat(i+1, ayats[i], trAyats[i], transAyats[i]));
        }
        ayatAdapter = new adapterAyats(this, itemAyatList);
        lv.setAdapter(ayatAdapter);

        // Because the header sits at row 0, the row position equals the verse number used for the
        // file name.
        lv.setOnItemClickListener((parent, view, position, id) -> {
            if(position == 0)
                return;

            String[] reciters_url = getResources().getStringArray(R.array.reciters_url);
            // The stored "Chtec" index, 8 when unset, selects the reciter folder; the same lookup
            // is used in download().
            String reciterFolder = reciters_url[sp.getInt("Chtec", 8)];

           String currentAya;
            // Pads the verse number to three digits: 7 gives "007", 42 gives "042", 120 stays
            // "120".
            if(position<=9){
                currentAya = "00" + position;
            }else if(position<=99){
                currentAya = "0" + position;
            }else{
                currentAya = String.valueOf(position);
            }

            // Local layout is filesDir/reciterFolder/003NNN.mp3, the same path that download()
            // writes to.
            File file = new File(getFilesDir().getAbsolutePath()+
                    File.separator + reciterFolder+
                    File.separator + ID_SURA+ currentAya+".mp3");

            // An existing local file is played; otherwise the same folder and file name are
            // streamed from the remote base address.
            play(position, Uri.parse((file.exists() )?file.toString():URL_SITE_QURAN + reciterFolder + "/" + ID_SURA+ currentAya+".mp3"));
        });

        // A touch scroll cancels any running animation and moves the floating button down by 150
        // pixels; any other scroll state animates it back to a translation equal to its own scroll
        // offset.
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int y = fabShowPlayer.getScrollY();
                if(scrollState == SCROLL_STATE_TOUCH_SCROLL){
                    fabShowPlayer.animate().cancel();
                    fabShowPlayer.animate().translationYBy(150);
                }else{
                    fabShowPlayer.animate().cancel();
                    fabShowPlayer.animate().translationY(y);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.action_settings){
            showSettingsDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every control writes its preference as soon as it changes, so the OK button only closes the
     * dialog.
     */
    private void showSettingsDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_settings, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        SwitchCompat swArabAyat = view.findViewById(R.id.swShowArab);
        SwitchCompat swTrAyat = view.findViewById(R.id.swShowTranscript);
        SwitchCompat swTransAyat = view.findViewById(R.id.swShowTranslate);

        Button bChooseReader = view.findViewById(R.id.bChooseReader);
        Button bFontSettings = view.findViewById(R.id.bFontSettings);
        Button bDownload = view.findViewById(R.id.bDownloadSurah);
        Button bChangeLanguage = view.findViewById(R.id.bChangeLanguage);

        // All three text lines default to shown when nothing is stored.
        swArabAyat.setChecked(sp.getBoolean("viewArabAyat", true));
        swTrAyat.setChecked(sp.getBoolean("viewTranscriptAyat", true));
        swTransAyat.setChecked(sp.getBoolean("viewTranslateAyat", true));

        // After storing the flag, notifyDataSetChanged() makes the list redraw its rows.
        swArabAyat.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            editor.putBoolean("viewArabAyat", isChecked).apply();
            ayatAdapter.notifyDataSetChanged();
        });

        swTrAyat.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            editor.putBoolean("viewTranscriptAyat", isChecked).apply();
            ayatAdapter.notifyDataSetChanged();
        });

        swTransAyat.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            editor.putBoolean("viewTranslateAyat", isChecked).apply();
            ayatAdapter.notifyDataSetChanged();
        });


        // The picked index is stored as "Chtec" and applies from the next row click or download;
        // the verse already playing is not changed.
        bChooseReader.setOnClickListener(view12 -> {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);

            builder1.setIcon(R.drawable.ic_audiotrack_black);
            builder1.setTitle(getString(R.string.choose_reciter));

            ArrayAdapter<CharSequence> recitersAdapter = ArrayAdapter.createFromResource(this, R.array.reciters,
                    android.R.layout.select_dialog_singlechoice);

            builder1.setNegativeButton(getString(android.R.string.cancel),
                    (dialogInterface, i) -> dialogInterface.dismiss());

            // Preselects the stored index, 8 when unset, and saving a pick closes the chooser at
            // once.
            builder1.setSingleChoiceItems(recitersAdapter, sp.getInt("Chtec", 8),
                    (dialogInterface, i) -> {
                        editor.putInt("Chtec", i).apply();
                        dialogInterface.dismiss();
            });
            builder1.show();
        });

        bFontSettings.setOnClickListener(view1 -> new fontSettings().show(this, ayatAdapter));

        bDownload.setOnClickListener(view13 -> download());

        bChangeLanguage.setOnClickListener(view14 -> new language().getChoosingUI(this));


        builder.setView(view);
        builder.setCancelable(true)
                .setPositiveButton(getString(android.R.string.ok), (dialog, which) -> dialog.dismiss());

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }




    /**
     * Downloads every verse file for the chosen reciter as one parallel queue, reporting progress
     * through a notification and a progress dialog.
     */
    private void download(){
        String[] ayats = getResources().getStringArray(R.array.surah_arab);
        final String[] reciters_url = getResources().getStringArray(R.array.reciters_url);

        String reciterFolder = reciters_url[sp.getInt("Chtec", 8)];

        List<String> urlList = new ArrayList<>();
        String currentAya = null;
        // Same three-digit padding as the row click, so file names match between download and
        // playback; the count comes from the Arabic text array.
        for(int i=1; i<=ayats.length; i++){
            if(i<=9){
                currentAya = "00" + i;
            }else if(i<=99){
                currentAya = "0" + i;
            }else{
                currentAya = String.valueOf(i);
            }
            urlList.add(ID_SURA + currentAya);
        }

        // The channel "1" is created on Android O and later, where notifications need a channel.
        // Notification id 1 is reused, so each update replaces the previous one.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "1");
        mBuilder.setContentTitle(getString(R.string.download_surah_text))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_file_download_white))
                .setAutoCancel(true);
        NotificationManager mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mNotificationManager.createNotificationChannel(new NotificationChannel("1",
                    getString(R.string.download_surah_text), NotificationManager.IMPORTANCE_LOW));

        ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setTitle(getString(R.string.download_surah_text));
        // The dialog cannot be dismissed by back or outside touch; it closes on the Cancel button
        // or when the last task reports.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setIcon(R.drawable.ic_file_download_white);

        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Cancel clears stored task data and pauses all tasks; any pause callbacks that follow
        // still count toward currentSize.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                (dialog, which) -> {

                    Toast.makeText(getApplicationContext(), getString(R.string.download_canceled),
                            Toast.LENGTH_SHORT).show();

                    mBuilder.setContentText(getString(R.string.download_canceled))
                            .setProgress(0,0,false)
                            .setSmallIcon(android.R.drawable.stat_sys_download_done);
                    mNotificationManager.notify(1, mBuilder.build());

                    FileDownloader.getImpl().clearAllTaskData();
                    FileDownloader.getImpl().pauseAll();

                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
        });
        // counters start over for every download run
        currentSize = 0;
        errors = 0;
        // sizeUrls equals the number of tasks, so currentSize reaching it means every task has
        // reported a final outcome.
        sizeUrls = urlList.size();
        progressDialog.setMax(sizeUrls);

        // Clears any stored task data before the new queue is built.
        FileDownloader.getImpl().clearAllTaskData();
        FileDownloadListener queueTarget = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }

            // The final message depends on which callback brings currentSize to sizeUrls. Example
            // with 10 files: nine completions followed by one error end with the error message,
            // while one error followed by nine completions ends with the success message.
            @Override
            protected void completed(BaseDownloadTask task) {
                currentSize++;

                if(currentSize==sizeUrls){
                    Toast.makeText(getApplicationContext(), getString(R.string.download_success), Toast.LENGTH_SHORT).show();
                    mBuilder.setContentText(getString(R.string.download_success))
                            .setProgress(0,0,false).setSmallIcon(android.R.drawable.stat_sys_download_done);
                    mNotificationManager.notify(1, mBuilder.build());

                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }else{
                    // Between tasks, both the notification and the dialog show the error count and
                    // the done count, such as 3/10 with 1 error.
                    mBuilder.setProgress(sizeUrls, currentSize, false);
                    mBuilder.setContentText(getString(R.string.errors) + ":" + errors + "  " +
                            getString(R.string.downloaded) + " " + currentSize + "/" + sizeUrls);
                    mNotificationManager.notify(1, mBuilder.build());

                    progressDialog.setProgress(currentSize);
                    progressDialog.setMessage(getString(R.string.errors) + ":" + errors + "  " +
                            getString(R.string.downloaded) + " " + currentSize + "/" + sizeUrls);
                }

            }

            // A paused task counts as finished; if the last task to report is paused, the canceled
            // message is shown.
            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                currentSize++;

                if(currentSize==sizeUrls){
                    Toast.makeText(getApplicationContext(), getString(R.string.download_canceled), Toast.LENGTH_SHORT).show();
                    mBuilder.setContentText(getString(R.string.download_canceled))
                            .setProgress(0,0,false).setSmallIcon(android.R.drawable.stat_sys_download_done);
                    mNotificationManager.notify(1, mBuilder.build());

                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            }

            // Besides counting as finished, a failure raises errors, which later progress lines
            // display.
            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                currentSize++;
                errors++;
                if(currentSize==sizeUrls){
                    Toast.makeText(getApplicationContext(), getString(R.string.download_error), Toast.LENGTH_SHORT).show();
                    mBuilder.setContentText(getString(R.string.download_error))
                            .setProgress(0,0,false).setSmallIcon(android.R.drawable.stat_sys_download_done);
                    mNotificationManager.notify(1, mBuilder.build());

                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            }

            // Counted the same as a completion, including the success message when it is the last
            // task to report.
            @Override
            protected void warn(BaseDownloadTask task) {
                currentSize++;
                if(currentSize==sizeUrls){
                    Toast.makeText(getApplicationContext(), getString(R.string.download_success), Toast.LENGTH_SHORT).show();
                    mBuilder.setContentText(getString(R.string.download_success))
                            .setProgress(0,0,false).setSmallIcon(android.R.drawable.stat_sys_download_done);
                    mNotificationManager.notify(1, mBuilder.build());

                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            }
        };

        final FileDownloadQueueSet queueSet = new FileDownloadQueueSet(queueTarget);
        final List<BaseDownloadTask> tasks = new ArrayList<>();

        // Each task streams from base address + folder + "/" + name + ".mp3" into the same path
        // the row click checks, tagged with its verse number i+1.
        for (int i = 0; i < urlList.size(); i++) {
            String currentPath = getFilesDir().getAbsolutePath() + File.separator +
                        reciterFolder+
                        File.separator + urlList.get(i)+".mp3";
            final BaseDownloadTask task = FileDownloader.getImpl().create(URL_SITE_QURAN + reciterFolder+ "/" +
                    urlList.get(i) + ".mp3").setTag(i+1).setPath(currentPath);
            tasks.add(task);
        }
        // Per-byte progress callbacks are turned off; progress is counted per finished file
        // instead, and each failed task is retried once before error() is called.
        queueSet.disableCallbackProgressTimes();
        queueSet.setAutoRetryTimes(1);

        // Binds the download service, shows the dialog, then starts all tasks together.
        FileDownloader.getImpl().bindService();
        progressDialog.show();
        queueSet.downloadTogether(tasks).start();
    }
}
