package org.mitano.vo.das.service;

import net.ivoa.adql.SelectStatement;

import org.mitano.vo.das.exceptions.CheckDNColumnsException;
import org.mitano.vo.das.exceptions.CheckDNTableException;
import org.mitano.vo.das.exceptions.DataNodeNotFoundException;
import org.mitano.vo.das.exceptions.GetTableTypeException;
import org.mitano.vo.das.exceptions.ImageTableMoreThanOneErrorException;
import org.mitano.vo.das.exceptions.JoinedTableMoreThanOneErrorException;
import org.mitano.vo.das.exceptions.SpecTableMoreThanOneErrorException;
import org.mitano.vo.das.exceptions.TableNotFoundErrorException;
import org.mitano.vo.das.exceptions.TableTypeNotOneErrorException;

import uk.org.ogsadai.client.toolkit.sessions.Session;

public class ExecPlan {

	public ExecPlan(SelectStatement ss) throws DataNodeNotFoundException, CheckDNTableException,
			TableNotFoundErrorException, CheckDNColumnsException, GetTableTypeException,
			TableTypeNotOneErrorException, ImageTableMoreThanOneErrorException,
			SpecTableMoreThanOneErrorException, JoinedTableMoreThanOneErrorException {
		throw new UnsupportedOperationException("execution plan not written yet");
	}

	public void setTargetURL(String targetURL) {
		throw new UnsupportedOperationException("execution plan not written yet");
	}

	public void setFormat(int format) {
		throw new UnsupportedOperationException("execution plan not written yet");
	}

	public int getARDNCount() {
		throw new UnsupportedOperationException("execution plan not written yet");
	}

	public void runNextDN(int i) throws Exception {
		throw new UnsupportedOperationException("execution plan not written yet");
	}

	public Session getSession() {
		throw new UnsupportedOperationException("execution plan not written yet");
	}

	public String getQueryResult() {
		throw new UnsupportedOperationException("execution plan not written yet");
	}
}
