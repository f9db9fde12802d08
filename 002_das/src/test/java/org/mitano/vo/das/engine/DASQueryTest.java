package org.mitano.vo.das.engine;

import static org.junit.Assert.*;

import org.junit.Test;
import org.mitano.vo.das.DASTestSupport;
import org.mitano.vo.das.engine.impl.DASResource;

public class DASQueryTest {

	@Test
	public void malformedQueryEndsInErrorWithoutResult() throws Exception {
		DAS das = new DAS();
		assertNull(das.synchQuery("SELECT ra + FROM SDSS:photoobj", 0));
		assertEquals("Error", das.getStatus());
		// a job resource starts with an empty result, which a failed query leaves as it is
		DASResource job = DASTestSupport.newJob();
		assertEquals("", job.getAnnotatedService().synchQuery("SELECT ra FROM SDSS:photoobj WHERE", 0));
		assertEquals("Error", job.getStatus());
	}
}
