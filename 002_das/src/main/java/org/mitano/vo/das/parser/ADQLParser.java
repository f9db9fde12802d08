package org.mitano.vo.das.parser;

import net.ivoa.adql.SelectStatement;

import org.mitano.vo.das.exceptions.ADQLErrorException;
import org.mitano.vo.das.exceptions.ParserExpressionException;
import org.mitano.vo.das.exceptions.ParserSyntaxException;

public class ADQLParser {

	public SelectStatement parse(String adql) throws ParserSyntaxException, ParserExpressionException, ADQLErrorException {
		throw new UnsupportedOperationException("ADQL parser not written yet");
	}
}
