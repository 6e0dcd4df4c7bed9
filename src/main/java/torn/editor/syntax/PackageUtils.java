/*
 * Provides helpers for the syntax package: it creates single-token placeholder lines, tests
 * whether a line is one, checks a segment for whitespace, compares token types, and reads document
 * text into a segment. Placeholder lines shorter than 200 characters are created on demand and
 * then shared, one instance per length.
 */
package torn.editor.syntax;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Segment;

import torn.editor.common.SegmentCache;

class PackageUtils {

	/**
	 * Indexed by line length and filled lazily, so each length from 0 to 199 gets one shared
	 * instance.
	 */
	private static final SyntaxDocumentLine[] initialSyntaxDocumentLineCache = 
		new SyntaxDocumentLine[200];
	
	
	static SyntaxDocumentLine createInitialSyntaxDocumentLine(int startOffset, int endOffset) {
		assert endOffset >= startOffset;
		int length = endOffset - startOffset;

		SyntaxDocumentLine syntaxDocumentLine;
		// For example, length 250 always yields a new line, while length 5 reuses slot 5 once it
		// has been filled.
		if (length >= initialSyntaxDocumentLineCache.length) {
			syntaxDocumentLine = new InitialSyntaxDocumentLine(length);
		} else {
			syntaxDocumentLine = initialSyntaxDocumentLineCache[length];
			if (syntaxDocumentLine == null) {
				syntaxDocumentLine = new InitialSyntaxDocumentLine(length);
				initialSyntaxDocumentLineCache[length] = syntaxDocumentLine;
			}
		}
		
		return syntaxDocumentLine;
	}
	
	static boolean isInitialSyntaxDocumentLine(SyntaxDocumentLine syntaxDocumentLine) {
		return syntaxDocumentLine instanceof InitialSyntaxDocumentLine;
	}
	
	/**
	 * Returns true for an empty segment, because the loop body never runs.
	 */
	static boolean isWhitespace(Segment segment) {
		for (int i = segment.offset; i < segment.offset + segment.count; i++) {
			if (!Character.isWhitespace(segment.array[i])) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Compares only the types of the first tokenCount tokens, not their lengths, so both sets must
	 * hold at least that many tokens.
	 */
	static boolean isTokenLayoutIdentical(TokenSet tl1, TokenSet tl2, int tokenCount) {
		if (tl1 == tl2) {
			return true;
		}
		
		for (int i = 0; i < tokenCount; i++) {
			if (tl1.getTokenType(i) != tl2.getTokenType(i)) {
				return false;
			}
		}
		return true;
	}
	
	static void getText(Document doc, int offset1, int offset2, Segment seg) {
		try {
			doc.getText(offset1, offset2 - offset1, seg);
			assert seg.count == offset2 - offset1;
		} catch (BadLocationException e) {
			SegmentCache.releaseSegment(seg);
			throw new RuntimeException("Bad location : " + offset1 + ", " + offset2);
		}
	}
	
	/**
	 * SyntaxDocumentLine with the only token that covers the whole line.
	 */
	static final class InitialSyntaxDocumentLine extends SyntaxDocumentLine {
		
		final int length;
		
		InitialSyntaxDocumentLine(int length) {
			this.length = length;
		}
		
		public int getTokenCount() {
			return 1;
		}
		
		public int getTokenType(int tokenIndex) {
			return Tokenizer.DEFAULT_TOKEN_TYPE;
		}
		
		public int getTokenLength(int tokenIndex) {
			return length;
		}
		
		public int getTokenStartOffset(int tokenIndex) {
			return 0;
		}
		
		public int getTokenEndOffset(int tokenIndex) {
			return length;
		}
		
		public int getTokenIndexAtPosition(int position) {
			return 0;
		}

		/**
		 * Instances are shared through the cache, so their token type must not change; with
		 * assertions disabled this call does nothing.
		 */
		public void setTokenType(int tokenIndex, int newType) {
			assert false : "Shouldn't be used";
		}

	}

}
