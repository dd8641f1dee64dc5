/*
 * Checks the pattern files that TableGenerator writes through PatternLookup searches, and checks
 * how ScrabaidMatch orders and merges matches. generate runs once before any test: it writes
 * patterns/ first and only then takes the lookup instance, so every search reads the files just
 * written. found turns a Vector of matches into a set of strings built by ScrabaidMatch.toString,
 * so the tests can check membership whatever the order or duplicates.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The search half: TableGenerator writes patterns/ from words.txt, PatternLookup reads them. */
public class PatternLookupTest {
    static PatternLookup pl;

    @BeforeClass
    public static void generate() throws ScrabaidException {
        TableGenerator.main(new String[0]);
        pl = PatternLookup.getInstance();
    }

    /** Each match as "word startingPosition", with its tiles used when withTiles. */
    static HashSet found(Vector matches, boolean withTiles) {
        HashSet set = new HashSet();
        for (int i = 0; i < matches.size(); i++) {
            ScrabaidMatch m = (ScrabaidMatch) matches.elementAt(i);
            // With withTiles, "to 7 1" means "to" starting at position 7 using one tray tile;
            // without it, only the word and its position count.
            set.add(m + (withTiles ? " " + m.numCharsUsed : ""));
        }
        return set;
    }

    @Test
    public void generatedPatternsServeFirstMovesRowsAndBlanks() throws ScrabaidException {
        HashSet first = found(pl.scrabbleSearchInitial("tca".toCharArray(), 0), false);
        // A three-letter word covers index 7 only when it starts at 5, 6 or 7; at 4 it covers 4 to
        // 6, and at 8 it covers 8 to 10.
        assertTrue(first.contains("cat 5") && first.contains("cat 7") && first.contains("act 6"));
        assertFalse(first.contains("cat 4") || first.contains("cat 8"));

        HashSet row = found(pl.scrabbleSearch("       t       ", "oo".toCharArray(), 0), true);
        // The t at index 7 is already on the row, so "to" takes one o from the tray and "too"
        // takes both.
        assertTrue(row.contains("to 7 1") && row.contains("too 7 2"));

        // A tray without its spaces and one blank reaches words one longer than its letters.
        assertTrue(found(pl.scrabbleSearchInitial("cat".toCharArray(), 1), false).contains("coat 4"));
        assertTrue(found(pl.scrabbleSearch("       t       ", "o".toCharArray(), 1), true).contains("too 7 2"));
    }

    @Test
    public void eachTileIsUsedOnceAndBlanksOnlyStandIn() throws ScrabaidException {
        HashSet one = found(pl.scrabbleSearch("       t       ", "o".toCharArray(), 0), false);
        assertTrue(one.contains("to 7"));
        // With one o and no blank, "too" would need a second o.
        assertFalse(one.contains("too 7"));
        // A slot may not touch a letter at its ends: "at" before the t would make a longer word.
        assertFalse(found(pl.scrabbleSearch("      at       ", "o".toCharArray(), 0), false).contains("to 7"));
    }

    static ScrabaidMatch match(String word, int row, int col, int start, int score) {
        // The pattern is the word itself; the one tile used plays no part in compareTo.
        ScrabaidMatch m = new ScrabaidMatch(new Pattern(word), new Word(word), 1);
        m.row = row;
        m.col = col;
        m.startingPosition = start;
        m.score = score;
        return m;
    }

    @Test
    public void matchesOrderByScoreAndCollapseOnlyTheSameMove() {
        TreeSet tree = new TreeSet();
        tree.add(match("cat", 7, -1, 5, 10));
        tree.add(match("cat", 7, -1, 5, 10));
        tree.add(new ScrabaidMatch(match("cat", 7, -1, 5, 10)));
        tree.add(match("cat", -1, 5, 7, 10));
        tree.add(match("cat", 7, -1, 6, 10));
        tree.add(match("act", 7, -1, 5, 12));
        tree.add(match("act", 7, -1, 5, 3));
        // The two identical adds and the copy compare as 0 and merge into one entry; the column
        // cat, the cat at 6 and both acts each differ, which gives 5.
        assertEquals(5, tree.size());
        // The TreeSet keeps ascending score order, so last has 12 and first has 3.
        assertEquals(12, ((ScrabaidMatch) tree.last()).score);
        assertEquals(3, ((ScrabaidMatch) tree.first()).score);
    }
}
