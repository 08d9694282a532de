/*
 * Drives MainActivity under Robolectric over real files. setUp writes a fixed tree into the shadow
 * external storage and a per-test sd folder, then builds the activity through its full start. Each
 * test taps views, long-presses rows and clicks dialog buttons. It then checks the rows and
 * breadcrumbs as laid out, the toasts, the started intents and the files on disk. Every action is
 * followed by idling the main looper so posted work runs before the asserts. ShadowSdCard applies
 * only to tests whose Config names it, which then see a second storage.
 */
package com.gallanex.filemanager.macosfilemanager;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallanex.filemanager.macosfilemanager.activities.MainActivity;
import com.gallanex.filemanager.macosfilemanager.activities.SettingActivity;
import com.gallanex.filemanager.macosfilemanager.dialogs.DetailsDialog;
import com.gallanex.filemanager.macosfilemanager.ultils.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app does, each through MainActivity as Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Gives a fresh folder to each test and deletes it afterwards, so nothing under sdCard carries
     * over between tests.
     */
    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    /**
     * Static because the static ShadowSdCard reads it; setUp replaces it before each activity is
     * built.
     */
    private static File sdCard;
    /**
     * Canonical form of the external storage directory; expected paths and URIs in the tests are
     * built from it.
     */
    private File root;
    private MainActivity activity;

    /**
     * Gives the device a second storage at sdCard.
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class ShadowSdCard extends ShadowContextImpl {
        /**
         * Returns two app folders, the first on main storage and the second under sdCard. With
         * this, sd_active starts as active and bt_sd opens sdCard's contents, as browsesTheSdCard
         * checks.
         */
        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            return new File[]{new File(Environment.getExternalStorageDirectory(), "Android/data/x/files"),
                    new File(sdCard, "Android/data/x/files")};
        }
    }

    @Before
    public void setUp() throws IOException {
        root = Environment.getExternalStorageDirectory().getCanonicalFile();
        // The sizes are checked later. Docs sums to 1024 + 512 = 1536 bytes, shown as 1.50 Kb.
        // Docs/a.txt's 1024 proves that a refused move didn't overwrite it.
        write(new File(root, "Docs/a.txt"), 1024);
        write(new File(root, "Docs/sub/deep.txt"), 512);
        new File(root, "beta").mkdirs();
        write(new File(root, "notes.txt"), 5);
        // Never appears in any asserted listing, so names starting with a dot are expected to stay
        // hidden.
        write(new File(root, ".hidden"), 5);
        sdCard = temporaryFolder.newFolder("sd");
        new File(sdCard, "Music").mkdirs();
        write(new File(sdCard, "song.mp3"), 5);
        // setup() runs create, start, resume and visible, so views exist and the permission
        // request is already made when a test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void write(File file, int size) throws IOException {
        // Creates missing parent folders such as Docs/sub first, since FileOutputStream won't.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Runs everything queued on the main looper, such as work that click handlers post, so the
        // asserts see its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> children(int id) {
        // Measures and lays out the whole window at its own size so RecyclerView creates its rows;
        // without this pass getChildCount would be 0 and every listing would read empty.
        View window = activity.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
        RecyclerView list = activity.findViewById(id);
        List<View> children = new ArrayList<>();
        // Reads only rows laid out in the window, not the adapter's data.
        for (int i = 0; i < list.getChildCount(); i++) {
            children.add(list.getChildAt(i));
        }
        return children;
    }

    private List<String> texts(int listId, int textId) {
        List<String> texts = new ArrayList<>();
        for (View child : children(listId)) {
            texts.add(((TextView) child.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private List<String> shown() {
        return texts(R.id.rv_file, R.id.tv_name);
    }

    private List<String> crumbs() {
        return texts(R.id.rv_link, R.id.tv_link);
    }

    /**
     * Matches the name exactly and returns the row's bg_file view, which tap and menu click or
     * long-press.
     */
    private View row(String name) {
        for (View child : children(R.id.rv_file)) {
            if (((TextView) child.findViewById(R.id.tv_name)).getText().toString().equals(name)) {
                return child.findViewById(R.id.bg_file);
            }
        }
        throw new AssertionError(name + " is not shown");
    }

    private void tap(String name) {
        row(name).performClick();
        idle();
    }

    private void tapCrumb(String name) {
        for (View child : children(R.id.rv_link)) {
            TextView link = child.findViewById(R.id.tv_link);
            if (link.getText().toString().equals(name)) {
                // The click goes to tv_link itself, not to its row.
                link.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(name + " is not a crumb");
    }

    /**
     * Opens main storage and turns on multiple mode before tapping, so each tap selects a row
     * instead of opening it.
     */
    private void selectAtRoot(String... names) {
        click(R.id.bt_system);
        click(R.id.bt_multiple);
        for (String name : names) {
            tap(name);
        }
    }

    private Dialog menu(String name) {
        // getLatestDialog gives null if no dialog has been shown in this test, which
        // multipleSelectionCutsAllSelected relies on for an unselected row.
        row(name).performLongClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private void menu(String name, int action) {
        menu(name).findViewById(action).performClick();
        idle();
    }

    private void dialogClick(int id) {
        // Acts on whichever dialog was shown last, so the caller must have just opened the
        // confirm, rename, create or rating dialog.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /**
     * Only sets the text without idling; the dialogClick that follows does the idling.
     */
    private void type(int id, String text) {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
    }

    private String string(int id) {
        return activity.getString(id);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private Intent started() {
        // Each call takes the next started intent off a queue, so consecutive calls return
        // successive starts, and null once the queue is empty.
        return shadowOf(activity).getNextStartedActivity();
    }

    private int icon(View row) {
        // The resource id the row's icon was made from, to compare with the R.drawable ids that
        // Ultils.checkFile returns.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_file)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startsOnTheStorageChooser() {
        // The storage chooser is shown and the file list hidden. layout_ads is expected gone,
        // since Ads.b always calls onError here.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bg_manager).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bg_file).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_ads).getVisibility());
        // With only one storage, sd_active is drawn from diss.
        assertEquals(R.drawable.diss, shadowOf(activity.findViewById(R.id.sd_active).getBackground()).getCreatedFromResId());
        // Write is requested before read, in this exact order.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void listsMainStorageInOrderWithIcons() {
        click(R.id.bt_system);
        // Order follows Ultils.checkArr, .hidden is left out, and the main storage's root crumb
        // reads MAC.
        assertEquals(Arrays.asList("beta", "Docs", "notes.txt"), shown());
        assertEquals(R.drawable.ic_folder, icon(row("Docs")));
        assertEquals(R.drawable.ic_file, icon(row("notes.txt")));
        assertEquals(Arrays.asList("MAC"), crumbs());
    }

    @Test
    public void sdCardButtonTellsWhenThereIsNone() {
        // With no second storage, bt_sd only shows a toast and the chooser stays up.
        click(R.id.bt_sd);
        assertEquals(string(R.string.unavailable), toast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bg_manager).getVisibility());
    }

    @Test
    @Config(shadows = ShadowSdCard.class)
    public void browsesTheSdCard() {
        // The indicator is already active before any click, so it is decided at startup.
        assertEquals(R.drawable.active, shadowOf(activity.findViewById(R.id.sd_active).getBackground()).getCreatedFromResId());
        click(R.id.bt_sd);
        assertEquals(Arrays.asList("Music", "song.mp3"), shown());
        assertEquals(Arrays.asList("SD Card"), crumbs());
        tap("Music");
        assertEquals(Arrays.asList("SD Card", "Music"), crumbs());
        // Back goes up one level to the sd root, whose crumb reads SD Card where main storage's
        // reads MAC.
        activity.onBackPressed();
        assertEquals(Arrays.asList("Music", "song.mp3"), shown());
        assertEquals(Arrays.asList("SD Card"), crumbs());
    }

    @Test
    public void opensAFolder() {
        click(R.id.bt_system);
        tap("Docs");
        // sub comes before a.txt even though a sorts before s, because folders come first.
        assertEquals(Arrays.asList("sub", "a.txt"), shown());
        assertEquals(Arrays.asList("MAC", "Docs"), crumbs());
    }

    @Test
    public void breadcrumbJumpsToAFolderOrTheRoot() {
        click(R.id.bt_system);
        tap("Docs");
        tap("sub");
        assertEquals(Arrays.asList("MAC", "Docs", "sub"), crumbs());
        // Tapping a crumb lists that folder and drops every crumb after it.
        tapCrumb("Docs");
        assertEquals(Arrays.asList("sub", "a.txt"), shown());
        assertEquals(Arrays.asList("MAC", "Docs"), crumbs());
        tapCrumb("MAC");
        assertEquals(Arrays.asList("beta", "Docs", "notes.txt"), shown());
        assertEquals(Arrays.asList("MAC"), crumbs());
    }

    @Test
    public void backLeavesMultipleModeThenGoesUpThenAsksForARating() {
        click(R.id.bt_system);
        tap("Docs");
        tap("sub");
        click(R.id.bt_multiple);
        // The first back only leaves multiple mode, so the crumbs are unchanged.
        activity.onBackPressed();
        assertFalse(SharedPreferencesManager.getMultiple(activity));
        assertEquals(Arrays.asList("MAC", "Docs", "sub"), crumbs());
        activity.onBackPressed();
        assertEquals(Arrays.asList("MAC", "Docs"), crumbs());
        activity.onBackPressed();
        assertEquals(Arrays.asList("MAC"), crumbs());
        assertEquals(Arrays.asList("beta", "Docs", "notes.txt"), shown());
        // Back at a storage root returns to the chooser.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bg_manager).getVisibility());

        // Back on the chooser opens the rating dialog; OK starts the market page for this package
        // and finishes the activity.
        activity.onBackPressed();
        dialogClick(R.id.tv_ok);
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), started().getData());
        assertTrue(activity.isFinishing());
        // Back shows the dialog again, and not now starts the home screen instead of the market
        // page.
        activity.onBackPressed();
        dialogClick(R.id.tv_not_now);
        assertTrue(started().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void opensAFileOrTellsWhenNoAppCan() throws IOException {
        // Written after the activity was built, and still listed, because the folder is read when
        // bt_system is clicked.
        write(new File(root, "pack.zip"), 5);
        click(R.id.bt_system);
        tap("notes.txt");
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The type comes from the extension: txt gives text/plain and zip gives application/zip.
        assertEquals("text/plain", intent.getType());
        assertEquals(Uri.fromFile(new File(root, "notes.txt")), intent.getData());
        tap("pack.zip");
        assertEquals("application/zip", started().getType());

        // From here startActivity throws ActivityNotFoundException when no activity matches the
        // intent, which surfaces as this toast from both the menu's open and a plain tap.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu("notes.txt", R.id.bt_open);
        assertEquals("No application found which can open the file", toast());
        // Cleared so the second assert can only pass on a new toast.
        ShadowToast.reset();
        tap("notes.txt");
        assertEquals("No application found which can open the file", toast());
    }

    @Test
    public void menuOpenOnAFileAtTheRootKeepsTheBreadcrumb() {
        click(R.id.bt_system);
        menu("notes.txt", R.id.bt_open);
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(new File(root, "notes.txt")), intent.getData());
        // Opening a file from the menu leaves both the crumbs and the list at the root.
        assertEquals(Arrays.asList("MAC"), crumbs());
        assertEquals(Arrays.asList("beta", "Docs", "notes.txt"), shown());
    }

    @Test
    public void viewModeIsKeptAcrossStarts() {
        click(R.id.bt_system);
        RecyclerView list = activity.findViewById(R.id.rv_file);
        // Icon mode is a 3-column grid, and bt_details switches to a layout manager that isn't a
        // grid.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        click(R.id.bt_details);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);

        // A freshly built activity still uses details mode, so the choice is stored rather than
        // held by the old instance.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_file);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        click(R.id.bt_icon);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void longPressOpensTheActionMenu() {
        click(R.id.bt_system);
        Dialog menu = menu("notes.txt");
        assertTrue(menu instanceof DetailsDialog);
        assertTrue(menu.isShowing());
        // Open and rename are visible for a single file, unlike in multiple mode.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.bt_open).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.bt_rename).getVisibility());
    }

    @Test
    public void renamesInPlaceOrTellsItFailed() {
        click(R.id.bt_system);
        menu("notes.txt", R.id.bt_rename);
        type(R.id.et_rename, "memo.txt");
        dialogClick(R.id.bt_rename);
        assertEquals(string(R.string.success), toast());
        assertTrue(new File(root, "memo.txt").exists());
        assertEquals(Arrays.asList("beta", "Docs", "memo.txt"), shown());

        menu("memo.txt", R.id.bt_rename);
        // The target folder missing doesn't exist, so the rename fails and memo.txt stays where it
        // was.
        type(R.id.et_rename, "missing/memo.txt");
        dialogClick(R.id.bt_rename);
        assertEquals(string(R.string.fail), toast());
        assertTrue(new File(root, "memo.txt").exists());
    }

    @Test
    public void newFolderIsCreatedOnceAndNotOnTheChooser() {
        // On the chooser there is no current folder, so bt_add only shows the cant toast.
        click(R.id.bt_add);
        assertEquals(string(R.string.cant), toast());

        click(R.id.bt_system);
        click(R.id.bt_add);
        type(R.id.et_name, "Photos");
        dialogClick(R.id.bt_create);
        assertEquals(string(R.string.success_2), toast());
        assertTrue(new File(root, "Photos").isDirectory());
        assertEquals(Arrays.asList("beta", "Docs", "Photos", "notes.txt"), shown());

        click(R.id.bt_add);
        type(R.id.et_name, "Photos");
        dialogClick(R.id.bt_create);
        // A folder that already exists gives exist_2.
        assertEquals(string(R.string.exist_2), toast());

        click(R.id.bt_add);
        type(R.id.et_name, "notes.txt");
        dialogClick(R.id.bt_create);
        // A name taken by a file gives fail_2, which differs from exist_2.
        assertEquals(string(R.string.fail_2), toast());
    }

    @Test
    public void copiesAFileAndAFolderButNotIntoTheirOwnFolder() {
        click(R.id.bt_system);
        menu("notes.txt", R.id.bt_copy);
        // Pasting into the folder the file came from is refused with the exist toast.
        click(R.id.bt_paste);
        assertEquals(string(R.string.exist), toast());

        menu("notes.txt", R.id.bt_copy);
        tap("Docs");
        // Tapping Docs opens it before the paste, so the copy lands in Docs and the original stays
        // at the root.
        click(R.id.bt_paste);
        assertEquals(string(R.string.copy_done), toast());
        assertTrue(new File(root, "Docs/notes.txt").isFile());
        assertTrue(new File(root, "notes.txt").isFile());
        assertEquals(Arrays.asList("sub", "a.txt", "notes.txt"), shown());

        activity.onBackPressed();
        menu("Docs", R.id.bt_copy);
        tap("beta");
        click(R.id.bt_paste);
        // A folder copy brings its nested contents along and keeps the source tree.
        assertTrue(new File(root, "beta/Docs/sub/deep.txt").isFile());
        assertTrue(new File(root, "Docs/sub/deep.txt").isFile());
    }

    @Test
    public void cutMovesAFileUnlessTheNameIsTaken() throws IOException {
        // A 5-byte root a.txt that clashes with the 1024-byte Docs/a.txt.
        write(new File(root, "a.txt"), 5);
        click(R.id.bt_system);
        menu("notes.txt", R.id.bt_cut);
        tap("Docs");
        click(R.id.bt_paste);
        assertEquals(string(R.string.move_done), toast());
        assertTrue(new File(root, "Docs/notes.txt").isFile());
        assertFalse(new File(root, "notes.txt").exists());

        activity.onBackPressed();
        menu("a.txt", R.id.bt_cut);
        tap("Docs");
        click(R.id.bt_paste);
        // The name is taken, so the move fails and neither file changes: Docs/a.txt is still 1024
        // bytes.
        assertEquals(string(R.string.move_fail), toast());
        assertTrue(new File(root, "a.txt").isFile());
        assertEquals(1024, new File(root, "Docs/a.txt").length());
    }

    @Test
    public void deleteAsksFirstOnlyWhenConfirmationIsOn() {
        click(R.id.bt_system);
        menu("notes.txt", R.id.bt_delete);
        // Confirmation is on by default, so the menu's delete only opens a dialog and the file
        // stays until that dialog's bt_delete is clicked.
        assertTrue(new File(root, "notes.txt").exists());
        dialogClick(R.id.bt_delete);
        assertEquals(string(R.string.delete_success), toast());
        assertFalse(new File(root, "notes.txt").exists());

        SharedPreferencesManager.setConfirm(activity, false);
        menu("Docs", R.id.bt_delete);
        // With confirmation off, the menu's delete removes Docs and everything in it at once.
        assertFalse(new File(root, "Docs").exists());
        assertEquals(Arrays.asList("beta"), shown());
    }

    @Test
    public void infoShowsAFoldersSummedSize() {
        click(R.id.bt_system);
        menu("Docs", R.id.bt_infor);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Name: Docs", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Type: Folder", ((TextView) info.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("Path: " + new File(root, "Docs").getPath(), ((TextView) info.findViewById(R.id.tv_path)).getText().toString());
        // 1024 + 512 = 1536 bytes and 1536 / 1024 = 1.50, so files in subfolders count toward a
        // folder's size.
        assertEquals("Size: 1.50 Kb", ((TextView) info.findViewById(R.id.tv_size)).getText().toString());
        assertEquals("Properties: None", ((TextView) info.findViewById(R.id.tv_properties)).getText().toString());
    }

    @Test
    public void multipleSelectionCutsAllSelected() {
        click(R.id.bt_system);
        click(R.id.bt_multiple);
        assertEquals(string(R.string.multiple), toast());
        tap("beta");
        tap("notes.txt");
        // In multiple mode a long press on an unselected row opens no menu, while on a selected
        // row it opens one with open hidden.
        assertNull(menu("Docs"));
        Dialog menu = menu("notes.txt");
        assertEquals(View.GONE, menu.findViewById(R.id.bt_open).getVisibility());
        menu.findViewById(R.id.bt_cut).performClick();
        idle();
        tap("Docs");
        click(R.id.bt_paste);
        assertTrue(new File(root, "Docs/beta").isDirectory());
        assertTrue(new File(root, "Docs/notes.txt").isFile());
        // Both selected items moved, so Docs now lists the folders beta and sub, then a.txt and
        // notes.txt.
        assertEquals(Arrays.asList("beta", "sub", "a.txt", "notes.txt"), shown());
    }

    @Test
    public void multipleCopyIntoItsOwnFolderIsRefused() {
        selectAtRoot("beta", "notes.txt");
        menu("notes.txt", R.id.bt_copy);
        click(R.id.bt_paste);
        // Pasting the selection back into its own folder hides bt_paste and copies nothing.
        assertEquals(View.GONE, activity.findViewById(R.id.bt_paste).getVisibility());
        assertEquals(Arrays.asList("beta", "Docs", "notes.txt"), shown());
    }

    @Test
    public void multipleDeleteRemovesAllSelectedWithOrWithoutConfirmation() {
        selectAtRoot("beta", "notes.txt");
        menu("notes.txt", R.id.bt_delete);
        dialogClick(R.id.bt_delete);
        // A confirmed delete removes every selected item, not just the long-pressed one.
        assertEquals(Arrays.asList("Docs"), shown());

        tap("Docs");
        SharedPreferencesManager.setConfirm(activity, false);
        click(R.id.bt_multiple);
        tap("sub");
        tap("a.txt");
        menu("a.txt", R.id.bt_delete);
        // With confirmation off, both selected rows go at once and Docs is left empty.
        assertEquals(string(R.string.delete_success), toast());
        assertFalse(new File(root, "Docs/sub").exists());
        assertFalse(new File(root, "Docs/a.txt").exists());
        assertEquals(new ArrayList<String>(), shown());
    }

    @Test
    public void settingSwitchesConfirmationAndKeepsIt() {
        click(R.id.bt_setting);
        // bt_setting starts SettingActivity; the switch is then checked on a separately built
        // instance.
        assertEquals(SettingActivity.class.getName(), started().getComponent().getClassName());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CompoundButton confirm = setting.findViewById(R.id.sw_confirm);
        // Confirmation defaults to on.
        assertTrue(confirm.isChecked());
        confirm.performClick();
        assertFalse(SharedPreferencesManager.getConfirm(setting));
        // A rebuilt screen shows the stored false, so the switch reads the preference when it is
        // created.
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((CompoundButton) setting.findViewById(R.id.sw_confirm)).isChecked());
        setting.findViewById(R.id.bt_back).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void smallGoesHomeAndExitFinishes() {
        click(R.id.bt_small);
        // bt_small only sends the user to the home screen without finishing, while bt_exit
        // finishes.
        assertTrue(started().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
        click(R.id.bt_exit);
        assertTrue(activity.isFinishing());
    }
}
