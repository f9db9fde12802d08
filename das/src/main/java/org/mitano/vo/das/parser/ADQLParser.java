/*
 * Turns an ADQL string into a SelectStatement. tokenize splits the text into typed tokens, then
 * parse walks them with a cursor, checks the order of the clauses and passes each clause to
 * descent methods that only check syntax and build no tree. The selection, WHERE and ORDER BY are
 * stored as their token text joined again. Column references and labels gathered on the way are
 * checked against the FROM aliases only at the end. The tokens, the cursor and the collected names
 * are instance fields that each call resets, so parse is synchronized.
 */
package org.mitano.vo.das.parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.ivoa.adql.SelectStatement;

import org.mitano.vo.das.exceptions.ADQLErrorException;
import org.mitano.vo.das.exceptions.ParserExpressionException;
import org.mitano.vo.das.exceptions.ParserSyntaxException;

/**
 * Parses ADQL of the form
 * SELECT [DISTINCT] [TOP n] item {, item} FROM Archive:Table [[AS] alias] {, ...}
 * [WHERE condition] [ORDER BY expr [ASC|DESC] {, ...}]
 * with a tokenizer and a recursive-descent parser.
 */
public class ADQLParser {

	/**
	 * peekIdentifier refuses these words as names, and is() matches them in any case, so ORDER can
	 * never serve as an alias or a column.
	 */
	private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList("SELECT", "DISTINCT", "TOP",
			"FROM", "AS", "WHERE", "ORDER", "BY", "ASC", "DESC", "AND", "OR", "NOT", "BETWEEN", "LIKE", "IS",
			"NULL", "IN"));

	/**
	 * Two-character operators come before their one-character prefixes because tokenize takes the
	 * first match, so <= is never read as < followed by =.
	 */
	private static final List<String> OPERATORS = Arrays.asList("<>", "!=", "<=", ">=", "=", "<", ">", "+", "-",
			"*", "/", "%", "(", ")", ",", ".", ":");

	/** kind: 'i' identifier or keyword, 'n' number, 's' string, 'o' operator. */
	private static class Token {
		char kind;
		String text;

		Token(char kind, String text) {
			this.kind = kind;
			this.text = text;
		}
	}

	/**
	 * pos is the index of the next unread token and equals the list size once all tokens are used.
	 */
	private List<Token> tokens;
	private int pos;
	/** Column references as {qualifier or null, column}, resolved once FROM is read. */
	private List<String[]> refs;
	/**
	 * Names given to select items, with or without AS. resolve skips bare references equal to one,
	 * so ORDER BY r works after SELECT ra AS r.
	 */
	private Set<String> labels;

	public synchronized SelectStatement parse(String adql) throws ParserSyntaxException, ParserExpressionException, ADQLErrorException {
		// Every call rebuilds all state, so one parser can serve many queries in turn.
		tokens = tokenize(adql);
		pos = 0;
		refs = new ArrayList<String[]>();
		labels = new HashSet<String>();
		SelectStatement ss = new SelectStatement();
		if (!accept("SELECT")) {
			throw new ParserSyntaxException("the query does not start with SELECT");
		}
		ss.setDistinct(accept("DISTINCT"));
		if (accept("TOP")) {
			// Only a plain digit run passes: TOP 10 is accepted, while 1.5 or 1e3 is tokenized as
			// a number but refused here.
			if (peek() == null || peek().kind != 'n' || !peek().text.matches("\\d+")) {
				throw new ParserSyntaxException("TOP takes a whole number");
			}
			ss.setTop(Integer.parseInt(next().text));
		}
		int start = pos;
		do {
			selectItem();
		} while (accept(","));
		// The selection is the token span of all items, taken once they have parsed; for example
		// a, b.c is stored as "a , b.c".
		ss.setSelection(text(start, pos));
		if (!accept("FROM")) {
			throw new ParserSyntaxException("FROM expected after the selection, found " + describe(peek()));
		}
		do {
			fromEntry(ss);
		} while (accept(","));
		if (accept("WHERE")) {
			start = pos;
			orExpression();
			ss.setWhere(text(start, pos));
		}
		if (accept("ORDER")) {
			if (!accept("BY")) {
				throw new ParserSyntaxException("BY expected after ORDER");
			}
			start = pos;
			do {
				orExpression();
				// Each ORDER BY key may carry ASC or DESC, and the direction stays inside the
				// stored text.
				if (!accept("ASC")) {
					accept("DESC");
				}
			} while (accept(","));
			ss.setOrderBy(text(start, pos));
		}
		// Tokens left after the last clause are an error; for example, WHERE a = b = c stops
		// reading at the second =.
		if (peek() != null) {
			throw new ParserSyntaxException("text left over at " + describe(peek()));
		}
		// Resolution waits for the whole FROM clause because the selection names aliases that are
		// declared after it.
		resolve(ss);
		return ss;
	}

	private void selectItem() throws ParserExpressionException {
		if (accept("*")) {
			refs.add(new String[] { null, "*" });
			return;
		}
		// alias.* takes three tokens; the identifier is consumed first and then the dot and the
		// star are skipped.
		if (peekIdentifier() && is(pos + 1, ".") && is(pos + 2, "*")) {
			refs.add(new String[] { next().text, "*" });
			pos += 2;
			return;
		}
		orExpression();
		// AS must be followed by a name that is not a keyword; without AS, a following identifier
		// is still taken as a label, as in SELECT ra r.
		if (accept("AS") && !peekIdentifier()) {
			throw new ParserExpressionException("label expected after AS, found " + describe(peek()));
		}
		if (peekIdentifier()) {
			labels.add(next().text);
		}
	}

	private void fromEntry(SelectStatement ss) throws ParserSyntaxException, ADQLErrorException {
		// Looks at all three tokens before consuming any. The table token is tested only for kind,
		// so a keyword is accepted as a table name.
		if (!peekIdentifier() || !is(pos + 1, ":") || !(pos + 2 < tokens.size() && tokens.get(pos + 2).kind == 'i')) {
			throw new ParserSyntaxException("Archive:Table expected in FROM, found " + describe(peek()));
		}
		String archive = next().text;
		pos++;
		String name = next().text;
		// The alias defaults to the table name, so FROM A:T, B:T fails unless one of them gets an
		// alias.
		String alias = name;
		if (accept("AS") && !peekIdentifier()) {
			throw new ParserSyntaxException("alias expected after AS, found " + describe(peek()));
		}
		if (peekIdentifier()) {
			alias = next().text;
		}
		// Aliases are compared case-sensitively, unlike keywords.
		for (SelectStatement.Table t : ss.getTables()) {
			if (t.getAlias().equals(alias)) {
				throw new ADQLErrorException("alias " + alias + " is used twice");
			}
		}
		ss.getTables().add(new SelectStatement.Table(archive, name, alias));
	}

	/** Qualifiers must be aliases in FROM; a bare column needs a single table; * stands for each table's *. */
	private void resolve(SelectStatement ss) throws ADQLErrorException {
		Set<String> aliases = new HashSet<String>();
		for (SelectStatement.Table t : ss.getTables()) {
			aliases.add(t.getAlias());
		}
		for (String[] ref : refs) {
			String alias = ref[0];
			if (alias == null) {
				// A bare * becomes one Column per table; for example, FROM A:T x, B:U y yields x.*
				// and y.*.
				if (ref[1].equals("*")) {
					for (SelectStatement.Table t : ss.getTables()) {
						ss.getColumns().add(new SelectStatement.Column(t.getAlias(), "*"));
					}
					continue;
				}
				// A bare name that equals a select label is that label and adds no Column.
				if (labels.contains(ref[1])) {
					continue;
				}
				// For example, SELECT ra FROM A:T x, B:U y fails here.
				if (ss.getTables().size() > 1) {
					throw new ADQLErrorException("column " + ref[1] + " needs a qualifier with more than one table");
				}
				// With one table, the bare column takes that table's alias, which is the table
				// name when no alias was given.
				alias = ss.getTables().get(0).getAlias();
			} else if (!aliases.contains(alias)) {
				// A qualified reference must name an alias, not a table that has an alias; FROM
				// A:T x with T.ra fails.
				throw new ADQLErrorException(alias + " is no alias in FROM");
			}
			ss.getColumns().add(new SelectStatement.Column(alias, ref[1]));
		}
	}

	/**
	 * AND chains bind tighter than OR, so a OR b AND c reads as a OR (b AND c).
	 */
	private void orExpression() throws ParserExpressionException {
		do {
			do {
				notExpression();
			} while (accept("AND"));
		} while (accept("OR"));
	}

	private void notExpression() throws ParserExpressionException {
		if (accept("NOT")) {
			notExpression();
			return;
		}
		additive();
		// Allows at most one comparison per operand, so a = b = c leaves = c unread.
		if (accept("=") || accept("<>") || accept("!=") || accept("<=") || accept(">=") || accept("<") || accept(">")) {
			additive();
			return;
		}
		if (accept("IS")) {
			// Accepts both IS NULL and IS NOT NULL.
			accept("NOT");
			if (!accept("NULL")) {
				throw new ParserExpressionException("NULL expected after IS, found " + describe(peek()));
			}
			return;
		}
		// This NOT belongs to the predicate that follows, as in x NOT BETWEEN 1 AND 5; the AND of
		// BETWEEN is consumed here, so it is never read as a logical AND.
		boolean not = accept("NOT");
		if (accept("BETWEEN")) {
			additive();
			if (!accept("AND")) {
				throw new ParserExpressionException("AND expected in BETWEEN, found " + describe(peek()));
			}
			additive();
		} else if (accept("LIKE")) {
			additive();
		} else if (accept("IN")) {
			if (!accept("(")) {
				throw new ParserExpressionException("( expected after IN, found " + describe(peek()));
			}
			do {
				additive();
			} while (accept(","));
			closeParenthesis();
		} else if (not) {
			// A bare operand with no predicate is valid, but a NOT with nothing after it is not.
			throw new ParserExpressionException("BETWEEN, LIKE or IN expected after NOT, found " + describe(peek()));
		}
	}

	/**
	 * *, / and % bind tighter than + and -, with the same two-level layout as orExpression.
	 */
	private void additive() throws ParserExpressionException {
		do {
			do {
				unary();
			} while (accept("*") || accept("/") || accept("%"));
		} while (accept("+") || accept("-"));
	}

	private void unary() throws ParserExpressionException {
		// Recursion allows repeated signs, as in --x.
		if (accept("-")) {
			unary();
			return;
		}
		Token t = peek();
		if (t != null && (t.kind == 'n' || t.kind == 's')) {
			pos++;
		} else if (accept("(")) {
			orExpression();
			closeParenthesis();
		} else if (peekIdentifier()) {
			pos++;
			// A following ( makes the identifier a function call such as COUNT(*) or f(a, b); the
			// function name is not recorded in refs.
			if (accept("(")) {
				// The call may have an empty argument list, as in f().
				if (!accept(")")) {
					if (!accept("*")) {
						do {
							orExpression();
						} while (accept(","));
					}
					closeParenthesis();
				}
			} else if (accept(".")) {
				if (!peekIdentifier()) {
					throw new ParserExpressionException("column expected after " + t.text + ".");
				}
				// t.text is the qualifier and the next token the column; for example ra.x becomes
				// {ra, x}.
				refs.add(new String[] { t.text, next().text });
			} else {
				refs.add(new String[] { null, t.text });
			}
		} else {
			throw new ParserExpressionException("operand expected, found " + describe(t));
		}
	}

	private void closeParenthesis() throws ParserExpressionException {
		if (!accept(")")) {
			throw new ParserExpressionException("unbalanced parenthesis: ) expected, found " + describe(peek()));
		}
	}

	/**
	 * Scans left to right, each branch moving i past one token; whitespace only separates tokens
	 * and is dropped.
	 */
	private static List<Token> tokenize(String adql) throws ParserSyntaxException {
		List<Token> list = new ArrayList<Token>();
		int i = 0;
		while (i < adql.length()) {
			char c = adql.charAt(i);
			int start = i;
			if (Character.isWhitespace(c)) {
				i++;
				continue;
			}
			if (Character.isLetter(c) || c == '_') {
				while (i < adql.length() && (Character.isLetterOrDigit(adql.charAt(i)) || adql.charAt(i) == '_')) {
					i++;
				}
				list.add(new Token('i', adql.substring(start, i)));
			} else if (Character.isDigit(c) || (c == '.' && i + 1 < adql.length() && Character.isDigit(adql.charAt(i + 1)))) {
				while (i < adql.length() && (Character.isDigit(adql.charAt(i)) || adql.charAt(i) == '.')) {
					i++;
				}
				// An exponent is optional, and its sign is taken only right after the e, so 1e-3
				// and 2E5 are single tokens.
				if (i < adql.length() && (adql.charAt(i) == 'e' || adql.charAt(i) == 'E')) {
					i++;
					if (i < adql.length() && (adql.charAt(i) == '+' || adql.charAt(i) == '-')) {
						i++;
					}
					while (i < adql.length() && Character.isDigit(adql.charAt(i))) {
						i++;
					}
				}
				list.add(new Token('n', adql.substring(start, i)));
			} else if (c == '\'') {
				i++;
				while (true) {
					if (i >= adql.length()) {
						throw new ParserSyntaxException("unclosed string from position " + start);
					}
					if (adql.charAt(i) == '\'') {
						if (i + 1 < adql.length() && adql.charAt(i + 1) == '\'') {
							i += 2;
							continue;
						}
						break;
					}
					i++;
				}
				i++;
				list.add(new Token('s', adql.substring(start, i)));
			} else {
				String op = null;
				// Takes the first operator in list order that matches at i.
				for (String o : OPERATORS) {
					if (adql.startsWith(o, i)) {
						op = o;
						break;
					}
				}
				if (op == null) {
					throw new ParserSyntaxException("unexpected character '" + c + "' at position " + i);
				}
				i += op.length();
				list.add(new Token('o', op));
			}
		}
		return list;
	}

	/** The tokens from start to end joined by single spaces, none around ".". */
	private String text(int start, int end) {
		StringBuilder sb = new StringBuilder();
		for (int i = start; i < end; i++) {
			// Puts a space between tokens except on either side of a dot; for example, the tokens
			// COUNT ( t . ra ) give COUNT ( t.ra ).
			if (i > start && !is(i, ".") && !is(i - 1, ".")) {
				sb.append(' ');
			}
			sb.append(tokens.get(i).text);
		}
		return sb.toString();
	}

	private Token peek() {
		return pos < tokens.size() ? tokens.get(pos) : null;
	}

	private Token next() {
		return tokens.get(pos++);
	}

	private boolean peekIdentifier() {
		Token t = peek();
		// The keyword test ignores case, so select or Select cannot be a name either.
		return t != null && t.kind == 'i' && !KEYWORDS.contains(t.text.toUpperCase());
	}

	/** Whether token i is the operator or keyword word (keywords in any case). */
	private boolean is(int i, String word) {
		if (i >= tokens.size()) {
			return false;
		}
		Token t = tokens.get(i);
		// Operators must match exactly, and an identifier matches only when word is a keyword, so
		// accept never consumes a column named like an operator.
		return t.kind == 'o' ? t.text.equals(word) : t.kind == 'i' && t.text.equalsIgnoreCase(word) && KEYWORDS.contains(word);
	}

	private boolean accept(String word) {
		if (is(pos, word)) {
			pos++;
			return true;
		}
		return false;
	}

	private static String describe(Token t) {
		// A null token means the input ran out, which is reported as the end.
		return t == null ? "the end" : "'" + t.text + "'";
	}
}
