import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/** The 15x15 board, one one-letter TextField a square, and the tray under it.
  * A space in the tray is a blank tile. */
class ScrabaidBoard extends Panel {
    /**
     * The fixed 15 here is the 15 that getRow, getCol and findWord assume for every line.
     */
    TextField m_squares[][] = new TextField[15][15];
    TextField m_textFieldTray = new TextField(10);

    /** The match shown on the board, or null */
    private ScrabaidMatch m_match;
    /** What the shown match covered, its squares' colours and the tray before it, for hideMatch */
    private String m_matchOldLetters[];
    private Color m_matchOldColors[];
    private String m_matchOldTray;

    ScrabaidBoard() {
        super(new BorderLayout());

        Panel grid = new Panel(new GridLayout(15, 15));
        Font font = new Font("Monospaced", Font.BOLD, 14);
        for (int row = 0; row < 15; row++) {
            for (int col = 0; col < 15; col++) {
                // Each square holds one letter; getContents reads only the first character typed.
                m_squares[row][col] = new TextField(2);
                m_squares[row][col].setFont(font);
                grid.add(m_squares[row][col]);
            }
        }

        Panel tray = new Panel();
        tray.add(new Label("Tray:"));
        tray.add(m_textFieldTray);

        add("Center", grid);
        add("South", tray);

        // The board starts coloured and can't be typed into until "Change board".
        colourBoard(true);
        setBoardEnabled(false);
    }

    public void setBoardEnabled(boolean enabled) {
        for (int row = 0; row < 15; row++)
            for (int col = 0; col < 15; col++)
                m_squares[row][col].setEditable(enabled);
        m_textFieldTray.setEditable(enabled);
    }

    /** Colours the premium squares (true), or makes every square plain (false). */
    public void colourBoard(boolean colour) {
        for (int row = 0; row < 15; row++) {
            for (int col = 0; col < 15; col++) {
                Color c = Color.white;
                if (colour) {
                    if (Score.isTripleWord(row, col))
                        c = Color.red;
                    else if (Score.isDoubleWord(row, col))
                        c = Color.pink;
                    else if (Score.isTripleLetter(row, col))
                        c = new Color(0.4f,0.6f,1f);
                    else if (Score.isDoubleLetter(row, col))
                        c = Color.cyan;
                }
                m_squares[row][col].setBackground(c);
            }
        }
    }

    /** Returns the square's letter in lower case, or " " when it is empty */
    public String getContents(int row, int col) {
        // Trimming makes a square holding only spaces read as empty, the same as one holding
        // nothing.
        String str = m_squares[row][col].getText().trim().toLowerCase();
        return (str.length() == 0 ? " " : str.substring(0, 1));
    }

    /** Returns the 15 squares of row i as a string */
    public String getRow(int i) {
        String str = "";
        for (int col = 0; col < 15; col++)
            str += getContents(i, col);
        return str;
    }

    /** Returns the 15 squares of column i as a string */
    public String getCol(int i) {
        String str = "";
        for (int row = 0; row < 15; row++)
            str += getContents(row, i);
        return str;
    }

    /** Returns true if there is no letter on the board */
    public boolean isBlank() {
        for (int i = 0; i < 15; i++)
            if (getRow(i).trim().length() != 0)
                return false;
        return true;
    }

    /** Returns the tray in lower case; a space is a blank tile */
    public String getTray() {
        // Only lower-cased, not trimmed, so spaces stay in the tray as blank tiles.
        return m_textFieldTray.getText().toLowerCase();
    }

    /** Returns the word that would stand in the row through (row, col) with c put there */
    public String findWordRow(int row, int col, char c) {
        return findWord(getRow(row), col, c);
    }

    /** Returns the word that would stand in the column through (row, col) with c put there */
    public String findWordCol(int row, int col, char c) {
        return findWord(getCol(col), row, c);
    }

    /** Joins c at pos to the letters touching it in the line, up to the first empty square */
    private static String findWord(String line, int pos, char c) {
        // The square at pos is replaced by c whatever it holds. Example: with "coats" at columns 3
        // to 7 and "at" at 9 to 10, pos 8 and 'x' give "coatsxat".
        int start = pos, end = pos + 1;
        // Relies on line being 15 long; a lone c with empty squares either side comes back as a
        // one-letter word.
        while (start > 0 && line.charAt(start - 1) != ' ')
            start--;
        while (end < 15 && line.charAt(end) != ' ')
            end++;
        return line.substring(start, pos) + c + line.substring(pos + 1, end);
    }

    /** Returns the row of the square under the match's letter k */
    private static int getSquareRow(ScrabaidMatch match, int k) {
        return (match.row == -1 ? match.startingPosition + k : match.row);
    }

    /** Returns the column of the square under the match's letter k */
    private static int getSquareCol(ScrabaidMatch match, int k) {
        return (match.row == -1 ? match.col : match.startingPosition + k);
    }

    /** Returns the tray less the tile that lays c: the letter, else a blank */
    private static String takeTile(String tray, char c) {
        // A real letter is used before a blank; with neither, the tray comes back unchanged.
        int i = tray.indexOf(c);
        if (i == -1)
            i = tray.indexOf(' ');
        return (i == -1 ? tray : tray.substring(0, i) + tray.substring(i + 1));
    }

    /** For a match that lays a single tile, returns { the line across the match through that
      * tile's square with its letter put in, the letter, the index of that line, chars less the
      * letter, numBlanks less one when a blank plays it }. */
    public Object[] getSecondaryPattern(ScrabaidMatch match, char[] chars, int numBlanks) {
        // Precondition: the match covers at least one empty square. k stops at the first one, and
        // its letter is the tile laid.
        int k = 0;
        while (!getContents(getSquareRow(match, k), getSquareCol(match, k)).equals(" "))
            k++;
        int row = getSquareRow(match, k);
        int col = getSquareCol(match, k);
        char c = match.word.getString().charAt(k);

        // A row match is crossed by a column, a column match by a row.
        String line = (match.row == -1 ? getRow(row) : getCol(col));
        int pos = (match.row == -1 ? col : row);
        // The crossing line as it would read with the new letter in place.
        line = line.substring(0, pos) + c + line.substring(pos + 1);

        String tray = new String(chars);
        // Checked before takeTile: with no tray letter c, a blank plays it. Example: tray "t" with
        // one blank laying 'e' gives numBlanks 0 and tray "t".
        if (tray.indexOf(c) == -1)
            numBlanks--;
        tray = takeTile(tray, c);

        return new Object[] {line, Character.valueOf(c), Integer.valueOf(match.row == -1 ? row : col),
                             tray.toCharArray(), Integer.valueOf(numBlanks)};
    }

    /** Sets match.score: the word and each cross word of more than one letter that it forms,
      * with the premiums of the squares it newly covers. */
    public void findScore(ScrabaidMatch match) {
        String word = match.word.getString();
        // A working copy that loses each tile as it is laid, so a repeated letter falls to a blank
        // once the real ones run out.
        String tray = getTray();
        int wordScore = 0, wordMultiplier = 1, crossScores = 0;

        for (int k = 0; k < word.length(); k++) {
            int row = getSquareRow(match, k);
            int col = getSquareCol(match, k);
            char c = word.charAt(k);

            // A letter already on the board scores without premium.
            if (!getContents(row, col).equals(" ")) {
                wordScore += Score.score(c);
                continue;
            }

            // A letter that the tray can't supply is played by a blank.
            int letterScore = Score.score(tray.indexOf(c) == -1 ? ' ' : c);
            tray = takeTile(tray, c);
            if (Score.isTripleLetter(row, col))
                letterScore *= 3;
            else if (Score.isDoubleLetter(row, col))
                letterScore *= 2;
            // Only newly covered squares give word premiums; board letters skip this step.
            int squareMultiplier = (Score.isTripleWord(row, col) ? 3 : (Score.isDoubleWord(row, col) ? 2 : 1));
            wordScore += letterScore;
            wordMultiplier *= squareMultiplier;

            // The cross word with a space for the new letter: the space scores 0, and the
            // letter counts with its premium.
            String cross = (match.row == -1 ? findWordRow(row, col, ' ') : findWordCol(row, col, ' '));
            if (cross.length() > 1) {
                int crossScore = letterScore;
                for (int j = 0; j < cross.length(); j++)
                    crossScore += Score.score(cross.charAt(j));
                // The new square's word premium scales its cross word too. Example: i and d across
                // row 6 from column 7 above "coats" score 5 for the word plus 2 for "is", 7.
                crossScores += crossScore * squareMultiplier;
            }
        }

        match.score = wordScore * wordMultiplier + crossScores;
    }

    /** Shows the match on the board, highlighted, and in the tray what is left once it is laid. */
    public void showMatch(ScrabaidMatch match) {
        // Puts the last shown match back first, so what is saved below is the board without it.
        hideMatch();

        String word = match.word.getString();
        String tray = getTray();
        m_matchOldLetters = new String[word.length()];
        m_matchOldColors = new Color[word.length()];
        // The raw text, not getTray's lower-cased form, so hideMatch puts back exactly what was
        // typed.
        m_matchOldTray = m_textFieldTray.getText();

        for (int k = 0; k < word.length(); k++) {
            TextField square = m_squares[getSquareRow(match, k)][getSquareCol(match, k)];
            m_matchOldLetters[k] = square.getText();
            m_matchOldColors[k] = square.getBackground();
            // Only empty squares take a tile and a letter; squares already lettered keep their
            // text but are still highlighted.
            if (getContents(getSquareRow(match, k), getSquareCol(match, k)).equals(" ")) {
                tray = takeTile(tray, word.charAt(k));
                square.setText(word.substring(k, k + 1));
            }
            square.setBackground(Color.yellow);
        }

        m_textFieldTray.setText(tray);
        m_match = match;
    }

    /** Puts back what showMatch changed; does nothing when no match is shown. */
    public void hideMatch() {
        if (m_match == null)
            return;

        for (int k = 0; k < m_matchOldLetters.length; k++)
            m_squares[getSquareRow(m_match, k)][getSquareCol(m_match, k)].setText(m_matchOldLetters[k]);
        m_textFieldTray.setText(m_matchOldTray);
        // Must come after the letters are restored: restoreColours clears m_match, which the loop
        // above reads.
        restoreColours();
    }

    /** The shown match becomes part of the board, and the tray keeps the tiles left. */
    public void acceptMatch() {
        if (m_match != null)
            restoreColours();
    }

    /** Gives the shown match's squares back their colours; the match is no longer shown. */
    private void restoreColours() {
        // Needs m_match set: the squares are found through it.
        for (int k = 0; k < m_matchOldColors.length; k++)
            m_squares[getSquareRow(m_match, k)][getSquareCol(m_match, k)].setBackground(m_matchOldColors[k]);
        m_match = null;
    }

    /** Empties every square */
    public void clear() {
        for (int row = 0; row < 15; row++)
            for (int col = 0; col < 15; col++)
                m_squares[row][col].setText("");
    }
}
