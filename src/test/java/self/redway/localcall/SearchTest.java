/*
 * Robolectric tests that drive SearchActivity and CodeEditor with the Screens helpers. They check
 * the listed rows, the activities each screen starts, toasts, dialog titles, the database and the
 * stored default. Filtering goes through the adapter's Filter, which works on a worker thread and
 * posts its results to the main looper, so search() polls for the expected count instead of
 * asserting right after typing. After AddCode saves and finishes, the tests call pause() and
 * resume() on the open list or editor before checking that it shows the change.
 */
package self.redway.localcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static self.redway.localcall.Screens.*;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import self.redway.localcall.data.AreaCode;

/** Driving the Search and CodeEditor screens, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest
{
    /** Types into the search box and waits for the filter to publish; returns the areas listed. */
    private static String search(SearchActivity search, String text, int expected) throws InterruptedException
    {
        // Setting the text fires SearchTextWatcher, which passes the text to the adapter's filter.
        type(search, R.id.searchBox, text);
        // Polls up to 200 times, 10 ms apart (about two seconds), idling so the published results
        // reach the adapter. If the count never matches, the current list is returned and the
        // caller's assertion shows it.
        for (int i = 0; i < 200 && search.adapter.getCount() != expected; i++)
        {
            Thread.sleep(10);
            idle();
        }
        // Each area is followed by a semicolon, so one match reads "Birmingham;".
        String areas = "";
        for (int i = 0; i < search.adapter.getCount(); i++)
            areas += ((AreaCode) search.adapter.getItem(i)).getArea() + ";";
        return areas;
    }

    private static ListView list(SearchActivity search)
    {
        return (ListView) search.findViewById(R.id.listView);
    }

    @Test
    public void searchListsFiltersAndOpensTheRowsEntry() throws InterruptedException
    {
        int birmingham = store("0121", "Birmingham", true);
        store("0151", "Birkenhead", false);
        store("020", "London", false);
        store("01635", "Newbury", false);
        // The Dialler is built with id 0 only to reach its search menu.
        Dialler dialler = dialler(0);
        menu(dialler, R.id.search_button);
        SearchActivity search = follow(dialler, SearchActivity.class);
        // An empty search lists all four rows ordered by area, so Birkenhead comes before
        // Birmingham.
        assertEquals("Birkenhead;Birmingham;London;Newbury;", search(search, "", 4));
        assertEquals("Birmingham;", search(search, "birm", 1));
        // A long press on a row opens CodeEditor with that row's id, here Birmingham's.
        list(search).getChildAt(0).performLongClick();
        assertEquals(birmingham, follow(search, CodeEditor.class).getIntent().getIntExtra("id", 0));
        // Surrounding spaces and upper case still match both areas that contain bir.
        assertEquals("Birkenhead;Birmingham;", search(search, "  BIR ", 2));
        // "ry016" matches Newbury because the end of its area runs into the start of its code,
        // 01635. This shows the area and code are searched joined together.
        assertEquals("Newbury;", search(search, "ry016", 1));
        // Position 0 of the filtered list opens Dialler on Newbury, so the click uses the filtered
        // matches, not the full list.
        list(search).performItemClick(list(search).getChildAt(0), 0, 0);
        assertEquals("Newbury", text(follow(search, Dialler.class), R.id.location_box));
        // Clearing the box brings back every row.
        assertEquals("Birkenhead;Birmingham;London;Newbury;", search(search, "", 4));
    }

    @Test
    public void searchMenuAddsToTheListAndShowsHelp()
    {
        store("0121", "Birmingham", true);
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = controller.get();
        menu(search, R.id.search_add);
        AddCode add = follow(search, AddCode.class);
        type(add, R.id.code, "020");
        type(add, R.id.location, "London");
        click(add, R.id.save_button);
        assertTrue(add.isFinishing());
        // Pausing and resuming the search screen makes it list the row AddCode just saved, two in
        // all.
        controller.pause().resume();
        assertEquals(2, search.adapter.getCount());
        menu(search, R.id.help);
        assertEquals(search.getString(R.string.help), dialogTitle());
    }

    @Test
    public void codeEditorShowsEditsSetsDefaultAndDeletes()
    {
        int birmingham = store("0121", "Birmingham", true);
        int id = store("020", "London", false);
        ActivityController<CodeEditor> controller =
                Robolectric.buildActivity(CodeEditor.class, new Intent().putExtra("id", id)).setup();
        CodeEditor editor = controller.get();
        // The editor puts "Code: " and "Area: " before the stored values.
        assertEquals("Code: 020", text(editor, R.id.code_text));
        assertEquals("Area: London", text(editor, R.id.area_text));
        click(editor, R.id.edit_button);
        AddCode edit = follow(editor, AddCode.class);
        assertEquals("London", text(edit, R.id.location));
        type(edit, R.id.location, "Londinium");
        click(edit, R.id.save_button);
        assertTrue(edit.isFinishing());
        // After the edit finishes, the editor is paused and resumed, and it then shows the new
        // area.
        controller.pause().resume();
        assertEquals("Area: Londinium", text(editor, R.id.area_text));
        click(editor, R.id.set_def_button);
        assertEquals(id, defaultId());
        // London is now the default, so deleting it is refused with a toast, and the editor stays
        // open.
        click(editor, R.id.delete_button);
        assertEquals(editor.getString(R.string.cant_del_default), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        editor = Robolectric.buildActivity(CodeEditor.class, new Intent().putExtra("id", birmingham)).setup().get();
        // Birmingham is no longer the default, so its row is deleted and the editor closes.
        click(editor, R.id.delete_button);
        assertNull(database().getEntry(birmingham));
        assertEquals(editor.getString(R.string.entry_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void codeEditorClosesWithoutAnEntry()
    {
        int id = store("020", "London", false);
        database().deleteEntry(id);
        // The editor closes both when there is no id extra and when the id belongs to a row that
        // has been deleted.
        assertTrue(Robolectric.buildActivity(CodeEditor.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(CodeEditor.class, new Intent().putExtra("id", id)).setup().get().isFinishing());
    }
}
