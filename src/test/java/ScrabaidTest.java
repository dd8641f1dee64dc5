import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The window, driven through its own buttons, list and menus; it needs a display. */
public class ScrabaidTest {
    static Scrabaid s;
    static ScrabaidBoard b;

    @BeforeClass
    public static void open() {
        // The window's searches need the pattern files.
        TableGenerator.main(new String[0]);
        s = new Scrabaid();
        b = s.m_scrabaidBoard;
    }

    @Before
    public void clearBoard() {
        // Done before clear so no saved match can later bring old letters back.
        b.hideMatch();
        b.clear();
        b.colourBoard(true);
    }

    static void press(Button button) {
        button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
    }

    static void choose(int menu, int item) {
        MenuItem mi = s.getMenuBar().getMenu(menu).getItem(item);
        mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getLabel()));
    }

    static void select(int index) {
        s.m_listMatches.select(index);
        // List.select fires no ItemEvent, so the event is sent by hand.
        s.m_listMatches.dispatchEvent(new ItemEvent(s.m_listMatches, ItemEvent.ITEM_STATE_CHANGED, Integer.valueOf(index), ItemEvent.SELECTED));
    }

    static void lay(String word, int row, int col) {
        // Lays word across row from col, with no check for the board's edge.
        for (int i = 0; i < word.length(); i++)
            b.m_squares[row][col + i].setText(word.substring(i, i + 1));
    }

    static String messages() {
        return s.m_textAreaMessage.getText();
    }

    @Test
    public void opensColouredAndChangeBoardTogglesEditing() {
        assertTrue(s.isVisible());
        assertEquals("Scrabaid", s.getMenuBar().getMenu(0).getLabel());
        assertEquals("Help", s.getMenuBar().getHelpMenu().getLabel());
        assertEquals(Color.red, b.m_squares[0][0].getBackground());
        assertFalse(b.m_squares[0][0].isEditable() || b.m_textFieldTray.isEditable());

        b.m_textFieldTray.setText("cats e");
        press(s.m_buttonFindMatches);
        press(s.m_buttonChangeBoard);
        // The last search's suggestions go, so none can be shown or accepted on the edited board.
        assertEquals(0, s.m_listMatches.getItemCount());
        assertTrue(b.m_squares[0][0].isEditable() && b.m_textFieldTray.isEditable());
        assertEquals(Color.white, b.m_squares[0][0].getBackground());
        assertEquals("Finish changes", s.m_buttonChangeBoard.getLabel());
        assertFalse(s.m_buttonFindMatches.isEnabled());

        press(s.m_buttonChangeBoard);
        assertFalse(b.m_squares[0][0].isEditable());
        assertEquals(Color.red, b.m_squares[0][0].getBackground());
        assertTrue(s.m_buttonFindMatches.isEnabled());
    }

    @Test
    public void findsFirstMovesBestFirstWithABlankScoringNothing() {
        b.m_textFieldTray.setText("");
        press(s.m_buttonFindMatches);
        assertEquals("Your tray can't be empty!\n", messages());

        b.m_textFieldTray.setText("cats e");
        press(s.m_buttonFindMatches);
        assertTrue(messages().startsWith("Phase 1: found") && messages().contains("Phase 2:") && messages().contains("Phase 3:"));
        assertEquals(s.m_matches.length, s.m_listMatches.getItemCount());
        for (int i = 1; i < s.m_matches.length; i++)
            assertTrue(s.m_matches[i - 1].score >= s.m_matches[i].score);
        // "coats" with the blank as o, c on the double letter at column 3, times the centre: 18.
        assertEquals("[18]   coats", s.m_listMatches.getItem(0));
        assertEquals(7, s.m_matches[0].row);
    }

    @Test
    public void selectShowsAndAcceptLaysTheMove() {
        b.m_textFieldTray.setText("cats e");
        press(s.m_buttonFindMatches);
        select(1);
        select(0);
        assertTrue(s.m_buttonAcceptSuggestion.isEnabled());
        ScrabaidMatch m = s.m_matches[0];
        assertEquals(Color.yellow, b.m_squares[7][m.startingPosition].getBackground());
        // "cats e" less c, a, t, s and the blank for the o.
        assertEquals("e", b.getTray());
        assertEquals("coats", b.getRow(7).trim());

        press(s.m_buttonAcceptSuggestion);
        assertEquals("coats", b.getRow(7).trim());
        assertEquals("e", b.getTray());
        // Accepting restores the square's double-letter colour; only the highlight goes.
        assertEquals(Color.cyan, b.m_squares[7][3].getBackground());
        assertEquals(0, s.m_listMatches.getItemCount());
        assertFalse(s.m_buttonAcceptSuggestion.isEnabled());
    }

    @Test
    public void findsMovesDownColumnsAndHooksWithGoodCrossWords() {
        lay("coats", 7, 3);
        b.m_textFieldTray.setText("derint");
        press(s.m_buttonFindMatches);
        boolean down = false, hook = false, badCross = false;
        for (int i = 0; i < s.m_matches.length; i++) {
            ScrabaidMatch m = s.m_matches[i];
            String w = m.word.getString();
            // "direct" runs down column 3 through the c. "id" across row 6 hooks onto coats:
            // from column 7 it makes "is"; from column 6 it would make "it" and "ds", no word.
            down |= m.row == -1 && m.col == 3 && w.equals("direct");
            hook |= w.equals("id") && m.row == 6 && m.startingPosition == 7;
            badCross |= w.equals("id") && m.row == 6 && m.startingPosition == 6;
        }
        assertTrue(down && hook);
        assertFalse(badCross);
    }

    @Test
    public void clearBoardAndHelpWindows() {
        lay("cat", 7, 6);
        b.m_textFieldTray.setText("s");
        press(s.m_buttonFindMatches);
        choose(0, 0);
        assertTrue(b.isBlank());
        assertEquals(0, s.m_listMatches.getItemCount());

        choose(1, 0);
        choose(1, 1);
        assertTrue(s.m_frameHelpDeveloper.isVisible() && s.m_frameHelpHelp.isVisible());
        s.m_frameHelpHelp.dispatchEvent(new WindowEvent(s.m_frameHelpHelp, WindowEvent.WINDOW_CLOSING));
        s.m_frameHelpDeveloper.dispatchEvent(new WindowEvent(s.m_frameHelpDeveloper, WindowEvent.WINDOW_CLOSING));
        assertFalse(s.m_frameHelpHelp.isVisible() || s.m_frameHelpDeveloper.isVisible());
        assertTrue(s.isVisible());
    }

    static int score(String word, int row, int col, int start, String tray) {
        b.m_textFieldTray.setText(tray);
        ScrabaidMatch m = PatternLookupTest.match(word, row, col, start, 0);
        b.findScore(m);
        return m.score;
    }

    @Test
    public void scoresPremiumsCrossWordsAndBlanks() {
        lay("coats", 7, 3);
        // Down column 3 through the c: d on the double word at (3,3), the c without its
        // double letter, since it was on the board already.
        assertEquals(18, score("direct", -1, 3, 3, "diret"));
        // Across row 6 from column 7: i 1 + d on a double letter 4, and the cross word "is" 2;
        // played by a blank, the i scores 0 in both.
        assertEquals(7, score("id", 6, -1, 7, "id"));
        assertEquals(5, score("id", 6, -1, 7, "d "));
        // Under "ts" on row 8: the a's double letter counts in its cross word "ta" too.
        assertEquals(8, score("at", 8, -1, 6, "at"));
    }

    @Test
    public void findsCrossWordsAndSecondaryPatterns() {
        lay("coats", 7, 3);
        lay("at", 7, 9);
        // Both neighbouring runs join through the square.
        assertEquals("coatsxat", b.findWordRow(7, 8, 'x'));
        assertEquals("is", b.findWordCol(6, 7, 'i'));
        // With no letters beside it, the word is the letter alone.
        assertEquals("a", b.findWordCol(0, 0, 'a'));

        Object[] bits = b.getSecondaryPattern(PatternLookupTest.match("is", -1, 7, 6, 0), "dir".toCharArray(), 0);
        // Column 7 is crossed by row 6, with the i at column 7; 's' was already on the board.
        assertEquals("       i       ", bits[0]);
        assertEquals(Character.valueOf('i'), bits[1]);
        assertEquals(Integer.valueOf(6), bits[2]);
        // "dir" less the i it lays.
        assertEquals("dr", new String((char[]) bits[3]));
        assertEquals(Integer.valueOf(0), bits[4]);

        // "ate" along row 7 lays only its e, by the blank, crossed by column 11.
        bits = b.getSecondaryPattern(PatternLookupTest.match("ate", 7, -1, 9, 0), "t".toCharArray(), 1);
        assertEquals("       e       ", bits[0]);
        assertEquals(Integer.valueOf(11), bits[2]);
        assertEquals("t", new String((char[]) bits[3]));
        // The tray has no e, so the blank plays it and "t" is left.
        assertEquals(Integer.valueOf(0), bits[4]);
    }
}
