import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Vector;

/** The list of words that the pattern collections index, read from words.txt in the working
  * directory. Implements a Singleton pattern. */
class WordList {
    /** Maximum word length kept, the width of the board */
    static final int MAX_LENGTH = 15;

    /** Words for each length in the order of the file, which the pattern files index;
      * 0- and 1-length entries are empty */
    private Word[][] m_words = new Word[MAX_LENGTH + 1][];

    /** Every word kept, for isWord */
    private HashSet m_lookup = new HashSet();

    /** Single instance */
    static WordList m_instance;

    public static synchronized WordList getInstance() throws ScrabaidException {
        // Created on first use; synchronized so two threads can't both read the file.
        if (m_instance == null)
            m_instance = new WordList();

        return m_instance;
    }

    /** Reads the word list, keeping lowercase words of 2 to 15 letters a to z, once each. */
    private WordList() throws ScrabaidException {
        Vector[] lengths = new Vector[MAX_LENGTH + 1];
        for (int i = 0; i <= MAX_LENGTH; i++)
            lengths[i] = new Vector();

        File file = new File("words.txt");
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String str;
            while ((str = br.readLine()) != null) {
                str = str.trim();
                // The add comes last, so only words that pass the other tests go into m_lookup. A
                // duplicate fails it, and the word keeps its first place in the file.
                if (str.length() >= 2 && str.length() <= MAX_LENGTH && str.matches("[a-z]+") && m_lookup.add(str))
                    lengths[str.length()].add(new Word(str));
            }
            br.close();
        } catch (IOException e) {
            throw new ScrabaidException("The word list " + file.getPath() + " could not be read.");
        }

        // Lengths 0 and 1 get empty arrays, so words[len] is never null.
        for (int i = 0; i <= MAX_LENGTH; i++) {
            m_words[i] = new Word[lengths[i].size()];
            lengths[i].copyInto(m_words[i]);
        }
    }

    /** Returns the words indexed by word length */
    public Word[][] getWords() {
        return m_words;
    }

    /** Returns true if the given string is in the word list */
    public boolean isWord(String str) {
        return m_lookup.contains(str);
    }
}
