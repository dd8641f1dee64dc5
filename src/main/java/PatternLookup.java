/*
 * Finds dictionary words that fit a row of board letters and gaps, and keeps only those that the
 * player's tray and blanks can complete. A single instance, built on the first getInstance call,
 * opens one read-only PatternCollection for each word length from the "patterns" directory.
 * simpleLookup takes candidate word indices from the hash bucket of a pattern, checks each
 * candidate against the pattern and counts the tray tiles it needs. scrabbleSearch tries every
 * slot in a 15-square row, and scrabbleSearchInitial tries all-gap patterns for the opening move.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Vector;

/** Searches the database of patterns to return a list of words that match the given pattern. Implements a
  * Singleton pattern. */
public class PatternLookup {

    /** Maximum word length to support lookups of */
    int maxLengthLookup;

    /** PatternCollection for each word length,
      * 0- and 1-length word placeholders used for arrays indexed by word length */
    PatternCollection[] m_patternCollections;

    /** Reference to WordList */
    WordList m_wordList = WordList.getInstance();

    /** Single instance */
    static PatternLookup m_instance;

    //////////////

    public static synchronized PatternLookup getInstance() throws ScrabaidException {
        // The method is synchronized, so two threads making the first call at the same time cannot
        // build two instances.
        if (m_instance == null)
            m_instance = new PatternLookup();

        return m_instance;
    }

    /** Initializes all pattern collections */
    private PatternLookup() throws ScrabaidException {
        // Gives two-digit collection names such as "02" and "15", which PatternCollection turns
        // into file names by adding ".dat".
        NumberFormat nf = new DecimalFormat("00"); // For converting to 02 to 15

        File patternFile = new File("patterns");

        // i is declared outside the loop so that afterwards it holds the first length that failed
        // to open, or 16. For example, if files 02 to 07 open and 08 is missing, i is 8 and the
        // maximum lookup length is 7. If 02 is missing, the maximum is 1 and the constructor
        // throws.
        int i = 2;
        // The array is indexed directly by word length, so slots 0 and 1 stay null.
        m_patternCollections = new PatternCollection[16];

        for (; i <= 15; i++) {
            try {
                m_patternCollections[i] = new PatternCollection(patternFile, nf.format(i), true);
            } catch (ScrabaidException se) {
                // Ends the "Opening pattern collection..." line that PatternCollection printed
                // without a newline. Loading stops at the first missing length, so longer lengths
                // are ignored even if their files exist.
                System.out.println(" error");
                break;
            }
        }
        maxLengthLookup = i - 1;

        if (maxLengthLookup == 1) {
            throw new ScrabaidException("No pattern collection files could be found. Make sure they're generated with the TableGenerator program.");
        }
        
        System.out.println("Pattern searching will match words of up to length "+maxLengthLookup);
        
    }

    /** Searches for the given pattern. The pattern will only match words of the same length. */
    private Vector simpleLookup(Pattern pattern) throws ScrabaidException {
        Vector result = new Vector();

        // An all-gap pattern fits every word of its length, so the whole word list for that length
        // is returned without reading the index file.
        if (pattern.isBlank()) {
            Word[] wordList = m_wordList.getWords()[pattern.length()];
            for (int j = 0; j < wordList.length; j++) {
                result.add(new ScrabaidMatch(pattern, wordList[j]));
            }
            return result;
        }
        
        // The bucket for a hash can also hold words from other patterns that share the same hash.
        // doesWordMatch therefore rechecks each candidate. Callers keep the pattern length between
        // 2 and maxLengthLookup.
        short[] wordIndices = m_patternCollections[pattern.length()].getPatternIndices(pattern);

        Word[] wordList = m_wordList.getWords()[pattern.length()];

        for (int j = 0; j < wordIndices.length; j++) {
            if (pattern.doesWordMatch(wordList[wordIndices[j]]))
                result.add(new ScrabaidMatch(pattern, wordList[wordIndices[j]]));
        }

        return result;
    }

    /** Searches for the given pattern, and checks the composability of the words from the given tray. */
    private Vector simpleLookup(Pattern pattern, char[] tray, int numBlanks) throws ScrabaidException {
        // Works like the single-argument lookup, but keeps only words the tray can complete and
        // records how many tiles each word uses.
        Vector result = new Vector();

        if (pattern.isBlank()) {
            Word[] wordList = m_wordList.getWords()[pattern.length()];
            for (int j = 0; j < wordList.length; j++) {
                int numLettersUsed = getWordCompositionLettersUsed(wordList[j], pattern, tray, numBlanks);
                if (numLettersUsed >= 0)
                    result.add(new ScrabaidMatch(pattern, wordList[j], numLettersUsed));
            }
            return result;
        }

        short[] wordIndices = m_patternCollections[pattern.length()].getPatternIndices(pattern);

        Word[] wordList = m_wordList.getWords()[pattern.length()];

        for (int j = 0; j < wordIndices.length; j++) {
            if (pattern.doesWordMatch(wordList[wordIndices[j]])) {
                int numLettersUsed = getWordCompositionLettersUsed(wordList[wordIndices[j]], pattern, tray, numBlanks);
                if (numLettersUsed >= 0)
                    result.add(new ScrabaidMatch(pattern, wordList[wordIndices[j]], numLettersUsed));
            }
        }

        return result;
    }

    /** Returns the number of tray letters, blanks included, needed to compose the word on the pattern,
      * or -1 if the word is not composable. */
    private int getWordCompositionLettersUsed(Word word, Pattern pattern, char[] tray, int numBlanks) {
        // Walks the word and the pattern together. Wherever the word's letter differs from the
        // pattern, which for matching words happens only at gaps, it takes the first unused tray
        // tile with that letter or else spends a blank. Example: pattern "c t", word "cut", tray
        // {x, a}, one blank. 'u' is not in the tray, so the blank is spent and the result is 1.
        // With no blanks the result is -1. numBlanks is a copy of the caller's value, so
        // decrementing it here does not affect the caller.
        boolean[] lettersUsed = new boolean[tray.length];

        String wStr = word.getString();
        String pStr = pattern.getString();

        int count = 0;

        for (int i = 0; i < wStr.length(); i++) {

            char c;
            if ((c = wStr.charAt(i)) != pStr.charAt(i)) {
                boolean foundLetter = false;
                for (int j = 0; j < tray.length; j++) {
                    if (tray[j] == c && !lettersUsed[j]) {
                        foundLetter = true;
                        lettersUsed[j] = true;
                        count++;
                        break;
                    }
                }

                if (!foundLetter) {
                    if (numBlanks != 0) {
                        numBlanks--;
                        count++;
                    } else
                        return -1;
                }
            }
        }

        return count;
    }

    /** Returns true if the given word is composable from the given tray */
    private boolean isWordComposable(Word word, Pattern pattern, char[] tray, int numBlanks) {
        // Makes the same walk as getWordCompositionLettersUsed but returns only whether every gap
        // can be filled, without counting tiles.
        boolean[] lettersUsed = new boolean[tray.length];

        String wStr = word.getString();
        String pStr = pattern.getString();

        for (int i = 0; i < wStr.length(); i++) {

            char c;
            if ((c = wStr.charAt(i)) != pStr.charAt(i)) {
                boolean foundLetter = false;
                for (int j = 0; j < tray.length; j++) {
                    if (tray[j] == c && !lettersUsed[j]) {
                        foundLetter = true;
                        lettersUsed[j] = true;
                        break;
                    }
                }

                if (!foundLetter) {
                    if (numBlanks != 0) {
                        numBlanks--;
                    } else
                        return false;
                }
            }
        }

        return true;
    }


    /** To initialise the board, constructs and searches for all possible moves using the given tray
      * @param tray Array of characters to use
      * @return The constructed words at each starting position covering the centre square */
    public Vector scrabbleSearchInitial(char[] tray, int numBlanks) throws ScrabaidException {
        // Each word length is searched as an all-gap pattern, and each match is then copied once
        // for every start column whose span covers the centre column 7.
        Vector scrabbleMatches = new Vector();

        // The word is built only from tray tiles, so it cannot be longer than the tray's letters
        // and blanks together.
        int lim = tray.length + numBlanks;
        if (lim > maxLengthLookup) lim = maxLengthLookup;

        for (int len = 2; len <= lim; len++) {
            String str = "";
            for (int i = 0; i < len; i++) {
                str += " ";
            }

            Vector matches = simpleLookup(new Pattern(str), tray, numBlanks);

            // For len 8 or less, starts run from 8-len to 7. For example, len 5 gives starts 3 to
            // 7, so the word covers columns 3–7 up to 7–11. For longer words, starts run from 0 to
            // 15-len so the word stays on the board. For example, len 10 gives starts 0 to 5.
            int s = (len > 8 ? 0 : 8 - len);
            int e = (len > 8 ? 15 - len : 7);

            for (int i = 0; i < matches.size(); i++) {
                ScrabaidMatch sm = (ScrabaidMatch) matches.elementAt(i);

                for (int j = s; j <= e; j++) {
                    // Each start position needs its own object. Setting startingPosition on sm
                    // directly would make every entry show the last value.
                    ScrabaidMatch smCopy = new ScrabaidMatch(sm);
                    smCopy.startingPosition = j;
                    scrabbleMatches.add(smCopy);
                }
            }
        }

        return scrabbleMatches;
    }

    /** Constructs and searches for all possible moves on the given row.
      */
    public Vector scrabbleSearch(String row, char[] tray, int numBlanks) throws ScrabaidException {
        // Positions are taken as columns 0 to 14, so the row must be exactly 15 characters long.
        if (row.length() != 15) 
            throw new ScrabaidException("Board sequence must be 15 characters long.");

        Vector scrabbleMatches = new Vector();

        // Counts the letters already on the row, which a word can use without spending tray tiles.
        int numHooks = 0;
        for(int i = 0; i < row.length(); i++)
            if(row.charAt(i) != ' ')
                numHooks++;

        // A word can cover at most the board letters plus every tray tile, blanks included.
        int lim = numHooks + tray.length + numBlanks;
        if (lim > maxLengthLookup) lim = maxLengthLookup;

        for (int len = 2; len <= lim; len++) {
            for (int i = 0; i <= (15 - len); i++) {
                // A slot is used only if the squares just before and just after it are empty or
                // off the board, so the word does not run into neighbouring letters. Example: with
                // "cat" at columns 3–5, start 2 with length 5 gives " cat " and is accepted. Start
                // 1 with length 3 gives "  c" and is rejected because column 4 holds 'a'.
                if ((i == 0 || row.charAt(i - 1) == ' ') && (len + i == 15 || row.charAt(len + i) == ' ')) {
                    String str = row.substring(i, i + len);
                    if (str.trim().length() > 0 && str.indexOf(' ') != -1) {
                        Vector matches = simpleLookup(new Pattern(str), tray, numBlanks);
                        
                        for (int j = 0; j < matches.size(); j++) {
                            ScrabaidMatch sm = (ScrabaidMatch) matches.elementAt(j);
                            // Each simpleLookup call returns new match objects, so they can be
                            // given a position directly without being copied.
                            sm.startingPosition = i;
                            scrabbleMatches.add(sm);
                        }
                    }

                }
            }
        }

        return scrabbleMatches;
    }

    ////////////////

    public static void main(String[] args) {
        // Runs the opening-move console loop.
        scrabbleSearchInitialInteractive();
    }

    /**
     * Reads patterns until an empty line and prints every match. The reported time covers only the
     * lookup, not the printing.
     */
    private static void simpleSearchInteractive() {
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
            PatternLookup pl = PatternLookup.getInstance();

            System.out.println("Enter your pattern, or blank to quit.");
            String str = br.readLine();

            while (str.length() > 0) {

                Pattern pattern = new Pattern(str);

                long t1 = System.currentTimeMillis();

                Vector result = pl.simpleLookup(pattern);
                
                long t2 = System.currentTimeMillis();

                for (int i = 0; i < result.size(); i++) {
                    System.out.println(result.elementAt(i));
                }

                System.out.println("--- Search time: " + (t2 - t1));

                System.out.println("Enter your pattern, or blank to quit.");

                str = br.readLine();
            }

        } catch (ScrabaidException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void scrabbleSearchInteractive() {
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
            PatternLookup pl = PatternLookup.getInstance();

            System.out.println("Enter your 15 character row, or blank to quit.");
            System.out.println("012345678901234");
            String str = br.readLine();

            while (str.length() > 0) {

                System.out.println("Enter your tray of characters, or blank to quit.");
                String tray = br.readLine();

                // Spaces typed in the tray stand for blank tiles and are counted into numBlanks.
                int numBlanks = 0;
                for(int i = 0; i < tray.length(); i++)
                    if(tray.charAt(i) == ' ')
                        numBlanks++;

                long t1 = System.currentTimeMillis();

                Vector result = pl.scrabbleSearch(str, tray.toCharArray(), numBlanks);
                
                long t2 = System.currentTimeMillis();

                for (int i = 0; i < result.size(); i++) {
                    System.out.println(result.elementAt(i));
                }

                System.out.println("--- Search time: " + (t2 - t1));

                System.out.println("Enter your 15 character row, or blank to quit.");
                System.out.println("012345678901234");

                str = br.readLine();
            }

        } catch (ScrabaidException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads trays until an empty line and prints every opening move, counting typed spaces as
     * blanks.
     */
    private static void scrabbleSearchInitialInteractive() {
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
            PatternLookup pl = PatternLookup.getInstance();

            System.out.println("Enter your tray of characters, or blank to quit.");

            String str = br.readLine();

            while (str.length() > 0) {

                int numBlanks = 0;
                for(int i = 0; i < str.length(); i++)
                    if(str.charAt(i) == ' ')
                        numBlanks++;

                long t1 = System.currentTimeMillis();

                Vector result = pl.scrabbleSearchInitial(str.toCharArray(), numBlanks);
                
                long t2 = System.currentTimeMillis();

                for (int i = 0; i < result.size(); i++) {
                    System.out.println(result.elementAt(i));
                }

                System.out.println("--- Search time: " + (t2 - t1));

                System.out.println("Enter your tray of characters, or blank to quit.");

                str = br.readLine();
            }

        } catch (ScrabaidException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
