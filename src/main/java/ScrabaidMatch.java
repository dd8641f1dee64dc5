/** A word found for a pattern, and where on the board it would be laid.
  * A row of -1 means the word runs down column col from row startingPosition; otherwise it
  * runs along row `row` from column startingPosition. */
class ScrabaidMatch implements Comparable {
    /** The word found */
    Word word;

    /** Number of tray tiles, blanks included, needed to lay the word */
    int numCharsUsed;

    int row = -1;
    int col = -1;
    int startingPosition;

    /** Score of the move, set by ScrabaidBoard.findScore */
    int score;

    /** A match found without a tray, so no tiles are counted. */
    public ScrabaidMatch(Pattern pattern, Word word) {
        this(pattern, word, 0);
    }

    public ScrabaidMatch(Pattern pattern, Word word, int lettersUsed) {
        // The pattern is not kept.
        this.word = word;
        numCharsUsed = lettersUsed;
    }

    public ScrabaidMatch(ScrabaidMatch match) {
        // The Word is shared, not copied.
        word = match.word;
        numCharsUsed = match.numCharsUsed;
        row = match.row;
        col = match.col;
        startingPosition = match.startingPosition;
        score = match.score;
    }

    /** Orders by score; only the same word at the same place in the same direction is equal. */
    public int compareTo(Object o) {
        // Ascending by score, so a TreeSet's last element scores highest. Word, row, col and start
        // come next, so different moves of equal score don't collapse.
        ScrabaidMatch m = (ScrabaidMatch) o;
        if (score != m.score)
            return score - m.score;
        int c = word.getString().compareTo(m.word.getString());
        if (c != 0)
            return c;
        if (row != m.row)
            return row - m.row;
        if (col != m.col)
            return col - m.col;
        return startingPosition - m.startingPosition;
    }

    public String toString() {
        // Tests read matches in this "word startingPosition" form.
        return word.getString() + " " + startingPosition;
    }
}
