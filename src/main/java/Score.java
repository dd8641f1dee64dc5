/** Gives the score of a particular letter and the bonus squares of the board. */
class Score
{
    /** Returns the score of the character c */
    static int score(char c)
    {
        /* The scores of each letter a-z */
        int[] scoreBoard={
                            1, 3, 3, 2, 1,
                            4, 2, 4, 1, 8,
                            5, 1, 3, 1, 1,
                            3, 10, 1, 1, 1,
                            1, 4, 4, 8, 4,
                            10
                        };

        if(c==' ')
            return 0;

        // Only lowercase a to z or a space are valid; c-'a' maps 'a' to 0.
        return scoreBoard[c-'a'];
    }

    /** Returns the score of the first character in a string */
    static int score(String s)
    {
        return score(s.charAt(0));
    }
    
    /** Returns true if pos[row][col] is a triple word square, False otherwise */
    static boolean isTripleWord(int row, int col)
    {
        // Corners and mid-edges; the centre (7,7) is excluded.
        return ((col == 0 || col == 7 || col == 14) && (row == 0 || row == 7 || row == 14) && (col != 7 || row != 7));
    }

    /** Returns true if pos[row][col] is a double word square, False otherwise */
    static boolean isDoubleWord(int row, int col)
    {
        // Diagonals at columns 1 to 4, 10 to 13, and the centre.
        return (((col == row) || (col + row == 14)) && (col == 7 || (col >= 1 && col <= 4) || (col >= 10 && col <= 13)));
    }

    /** Returns true if pos[row][col] is a triple letter square, False otherwise */
    static boolean isTripleLetter(int row, int col)
    {
        return ( ((row == 5 || row == 9) && (col == 1 || col == 5 || col == 9 || col == 13)) ||
                        ((col == 5 || col == 9) && (row == 1 || row == 13)) );
    }

    /** Returns true if pos[row][col] is a double letter square, False otherwise */
    static boolean isDoubleLetter(int row, int col)
    {
        return ( ((row == 0 || row == 14) && (col == 3 || col == 11)) ||
                        ((col == 0 || col == 14) && (row == 3 || row == 11)) ||
                        ((row == 3 || row == 11) && col == 7) ||
                        ((col == 3 || col == 11) && row == 7) ||
                        (((col == row) || (col + row == 14)) && (col == 6 || col == 8)) ||
                        ((row == 6 || row == 8) && (col == 2 || col == 12)) ||
                        ((col == 6 || col == 8) && (row == 2 || row == 12)) );
    }

    public static void main(String[] args) {
        for (char c = 'a'; c <= 'z'; c++)
            System.out.println(c + " " + score(c));
    }
}
