package torn.editor.syntax;

import java.util.List;

/**
 * Token set that also carries the server and browser lexer contexts of its line.
 */
public abstract class LineFullContext extends TokenSet {

	/** Returns the language context used by the server.
	 */
	abstract public List<Integer> getServerLexerContext();

	/** Returns the language context used by the browser.
	 */
	abstract public List<Integer> getBrowserLexerContext();
}
