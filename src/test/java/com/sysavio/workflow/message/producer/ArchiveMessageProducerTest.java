/*
 * Runs the archive message producer against a live broker, using the archive configuration's
 * queues. Each test starts one RabbitMQ service whose template reads the archive queue and a
 * separate service for the producer. It empties the archive and retry queues first, so leftovers
 * from earlier runs are not received, and stops both services afterwards. Messages arrive as
 * Java-serialized lists of archive messages, one list per publish call. The last test needs no
 * broker.
 */
package com.sysavio.workflow.message.producer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ericsson.cms.neptune.rabbitmq.service.RabbitMQService;
import com.google.common.collect.ImmutableMap;
import com.sysavio.workflow.message.ArchiveMessage;
import com.sysavio.workflow.message.ArchiveMessageChunk;
import com.sysavio.workflow.message.config.ArchiveMessageConfiguration;
import com.sysavio.workflow.message.util.ListUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.support.converter.SimpleMessageConverter;

/**
 * Needs RabbitMQ on this machine (see README).
 */
public class ArchiveMessageProducerTest {

    private static final String QUEUE = ArchiveMessageConfiguration.QUEUE_NAME;

    private RabbitMQService service;
    private RabbitTemplate template;
    private ArchiveMessageProducer producer;

    @Before
    public void start() {
        service = new RabbitMQService(ArchiveMessageConfiguration.class);
        service.start();
        template = service.getRabbitTemplate();
        RabbitAdmin admin = new RabbitAdmin(template.getConnectionFactory());
        // The false argument makes the purge wait for the broker's answer, so the queue is empty
        // before anything is published.
        admin.purgeQueue(QUEUE, false);
        admin.purgeQueue(ArchiveMessageConfiguration.RETRY_QUEUE_NAME, false);
        producer = new ArchiveMessageProducer(new RabbitMQService(ArchiveMessageConfiguration.class));
        producer.start();
    }

    @After
    public void stop() {
        producer.stop();
        service.stop();
    }

    private static ArchiveMessage archive(long processId, boolean inProgress) {
        ArchiveMessage message = new ArchiveMessage();
        message.setProcessId(processId);
        message.setInProgress(inProgress);
        return message;
    }

    @SuppressWarnings("unchecked")
    private static List<ArchiveMessage> body(Message message) {
        SimpleMessageConverter converter = new SimpleMessageConverter();
        // The converter refuses to deserialize classes outside the allowed patterns, so the list,
        // its Long ids and the archive message classes are allowed here.
        converter.setAllowedListPatterns(Arrays.asList("java.util.*", "java.lang.*", "com.sysavio.*"));
        return (List<ArchiveMessage>) converter.fromMessage(message);
    }

    @Test
    public void publishesToArchiveQueue() throws Exception {
        producer.publish(archive(1, false), ImmutableMap.of("origin", "test"));
        producer.batchPublish(Arrays.asList(archive(2, false), archive(3, true)));
        // An empty batch is expected to publish nothing, which the final receive returning null
        // confirms.
        producer.batchPublish(Collections.<ArchiveMessage>emptyList());

        Message single = template.receive(QUEUE, 5000);
        assertEquals("test", single.getMessageProperties().getHeader("origin"));
        assertEquals(Long.valueOf(1), body(single).get(0).getProcessId());
        List<ArchiveMessage> batch = body(template.receive(QUEUE, 5000));
        assertEquals(Long.valueOf(3), batch.get(1).getProcessId());
        // Without a timeout the receive returns at once, with null when the queue is empty.
        assertNull(template.receive(QUEUE));
    }

    @Test
    public void retryReachesArchiveQueueAfterTtl() throws Exception {
        // With a TTL of 1, the message waits in the retry queue before reaching the archive queue;
        // the elapsed-time check below expects at least 1000 ms, so one unit of TTL lasts at least
        // a second.
        producer.setRetryMessageTtl(1);
        long start = System.currentTimeMillis();
        producer.publishToRetry(archive(4, false));

        assertNull(template.receive(QUEUE));
        Message retried = template.receive(QUEUE, 5000);
        assertTrue(System.currentTimeMillis() - start >= 1000);
        assertEquals(Long.valueOf(4), body(retried).get(0).getProcessId());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesTtlOfZero() {
        producer.setRetryMessageTtl(0);
    }

    @Test
    public void chunksAndSplits() {
        // With a chunk size of 2, the chunk reports exit once it holds two messages and sorts
        // their ids by the in-progress flag.
        ArchiveMessageChunk chunk = new ArchiveMessageChunk(2);
        chunk.setMessage(archive(1, true));
        assertFalse(chunk.isExit());
        chunk.setMessage(archive(2, false));
        assertTrue(chunk.isExit());
        assertEquals(Arrays.asList(1L), chunk.getInProgressMessageWoIds());
        assertEquals(Arrays.asList(2L), chunk.getNotInProgressMessageWoIds());
        assertEquals(2, chunk.getArchiveMessageList().size());

        // Splitting three items by two is expected to give [1, 2] and [3], and an empty list gives
        // no sublists.
        assertEquals(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(3)), ListUtils.split(Arrays.asList(1, 2, 3), 2));
        assertTrue(ListUtils.split(Collections.<Integer>emptyList(), 2).isEmpty());
    }
}
