package torn.editor.syntax;

/**
 * TokenInfo that moves from token to token across the lines of a document.
 */
public abstract class TokenWalker extends TokenInfo {

	/** Moves to the next token.
	 * @return false, staying put, when there is none.
	 */
	abstract public boolean next();

	/** Moves to the previous token.
	 * @return false, staying put, when there is none.
	 */
	abstract public boolean previous();
}
