import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/** Generates the pattern collection files patterns/02.dat to 15.dat from the word list. */
public class TableGenerator {

    /** Pending entries held in memory before they are written to disk */
    static final int MAX_PENDING = 500000;

    /** Returns every pattern of the word: the word with any choice of its letters replaced by
      * spaces, leaving at least one letter. */
    static Pattern[] getPatterns(Word word) {
        String str = word.getString();
        // Bit i of a mask keeps the letter at position i; mask 0 would leave only spaces.
        Pattern[] patterns = new Pattern[(1 << str.length()) - 1];
        for (int mask = 1; mask < (1 << str.length()); mask++) {
            // A fresh copy for each mask, since spaces from the last one must not carry over.
            char[] chars = str.toCharArray();
            for (int i = 0; i < chars.length; i++)
                if ((mask & (1 << i)) == 0)
                    chars[i] = ' ';
            patterns[mask - 1] = new Pattern(new String(chars));
        }
        return patterns;
    }

    public static void main(String[] args) {
        try {
            NumberFormat nf = new DecimalFormat("00"); // For converting to 02 to 15
            File dir = new File("patterns");
            dir.mkdirs();

            Word[][] words = WordList.getInstance().getWords();
            for (int len = 2; len <= 15; len++) {
                PatternCollection pc = new PatternCollection(dir, nf.format(len), false);
                for (int i = 0; i < words[len].length; i++) {
                    // The index is the word's place in words[len], in file order.
                    pc.addPatterns(getPatterns(words[len][i]), (short) i);
                    // Writes out when too many entries are pending, to bound memory.
                    if (pc.getNumPending() > MAX_PENDING)
                        pc.write();
                }
                // Writes what remains after the last flush.
                pc.write();
                System.out.println("Wrote " + words[len].length + " words of length " + len + ".");
            }
        } catch (ScrabaidException e) {
            System.out.println(e.getMessage());
            System.exit(1);
        }
    }
}
