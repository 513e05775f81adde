/*
 * Checks two payload behaviours. A multi-level payload exposes scalar values, whether put directly
 * or as a Scalar tree, while a nested tree reads as null and is left out of getAll. A workflow
 * message keeps its parameters with their own types and matches a criteria map whose entry equals
 * its parameter, but neither one with a differing value nor an empty one.
 */
package com.sysavio.workflow.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sysavio.workflow.message.util.Scalar;
import com.sysavio.workflow.message.util.Tree;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class PayloadTest {

	@Test
	public void multiLevelPayloadKeepsScalarsUnderKeys() {
		MultiLevelPayload payload = new MultiLevelPayload();
		payload.putValue("a", "1");
		payload.putTree("scalar", new Scalar("2"));
		payload.putTree("nested", new Tree("inner"));

		assertEquals("1", payload.getValue("a"));
		assertEquals("2", payload.getValue("scalar"));
		assertNull(payload.getValue("nested"));
		assertNull(payload.getValue("missing"));
		Map<String, String> all = new HashMap<String, String>();
		all.put("a", "1");
		all.put("scalar", "2");
		assertEquals(all, payload.getAll());

		payload.remove("a");
		assertFalse(payload.containsKey("a"));
		assertTrue(payload.containsKey("scalar"));
	}

	@Test
	public void workflowMessageMatchesItsParameters() {
		WorkflowMessage message = new WorkflowMessage(new MessageUIDImpl("U1"));
		message.putValue("s", "x");
		// getParameters is expected to hold the Integer 5 itself, since it is compared below with
		// a map holding Integer 5.
		message.putValue("n", (Object) 5);

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("s", "x");
		parameters.put("n", 5);
		assertEquals(parameters, message.getParameters());
		assertTrue(message.match(Collections.singletonMap("n", (Object) 5)));
		assertFalse(message.match(Collections.singletonMap("s", (Object) "y")));
		// An empty criteria map is expected not to match at all.
		assertFalse(message.match(Collections.<String, Object>emptyMap()));
	}
}
