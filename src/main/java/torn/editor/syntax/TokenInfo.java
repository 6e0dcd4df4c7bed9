package torn.editor.syntax;

import javax.swing.text.Segment;

/**
 * One token of a document: its type, style name, offsets in the document and text.
 */
public abstract class TokenInfo {

	/** Returns the style name that the tokenizer gives the token's type.
	 */
	abstract public String getTokenStyle();

	/** Returns the token's type.
	 */
	abstract public int getTokenType();

	/** Returns the token's length.
	 */
	abstract public int getTokenLength();

	/** Returns the document offset where the token starts.
	 */
	abstract public int getTokenStartOffset();

	/** Returns the document offset where the token ends.
	 */
	abstract public int getTokenEndOffset();

	/** Returns the token's text.
	 */
	abstract public String getTokenText();

	/** Puts the token's text into segment and returns it.
	 */
	abstract public Segment getTokenText(Segment segment);
}
