/*
 * Round-trip tests for each of the seven bill event types through the registered serializers and
 * deserializers. Each test builds an event, writeAndRead checks the written JSON against an
 * expected object and returns the parsed copy, and the test compares that copy with the original
 * through equals. Where the expected read-back lacks some fields, those fields are set to null on
 * the original before the comparison. Two further tests pin down how null request counts are
 * written and which malformed inputs the readers refuse.
 */
package tech.melritra.billing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.core.StreamReadFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;

import org.junit.jupiter.api.Test;

import tech.melritra.billing.deserializers.BillCancelledEventDeserializer;
import tech.melritra.billing.deserializers.BillCreatedEventDeserializer;
import tech.melritra.billing.deserializers.BillExpiredEventDeserializer;
import tech.melritra.billing.deserializers.BillNotifiedAfterEventDeserializer;
import tech.melritra.billing.deserializers.BillNotifiedBeforeEventDeserializer;
import tech.melritra.billing.deserializers.BillPaidEventDeserializer;
import tech.melritra.billing.deserializers.BillPaymentFailedEventDeserializer;
import tech.melritra.billing.enums.BillType;
import tech.melritra.billing.events.BillCancelledEvent;
import tech.melritra.billing.events.BillCreatedEvent;
import tech.melritra.billing.events.BillExpiredEvent;
import tech.melritra.billing.events.BillNotifiedAfterEvent;
import tech.melritra.billing.events.BillNotifiedBeforeEvent;
import tech.melritra.billing.events.BillPaidEvent;
import tech.melritra.billing.events.BillPaymentFaildedEvent;
import tech.melritra.billing.serializers.BillCancelledEventSerializer;
import tech.melritra.billing.serializers.BillCreatedEventSerializer;
import tech.melritra.billing.serializers.BillExpiredEventSerializer;
import tech.melritra.billing.serializers.BillNotifiedAfterEventSerializer;
import tech.melritra.billing.serializers.BillNotifiedBeforeEventSerializer;
import tech.melritra.billing.serializers.BillPaidEventSerializer;
import tech.melritra.billing.serializers.BillPaymentFailedSerializer;

/**
 * JUnit makes a new instance for each test method, so every test gets its own mapper; the static
 * builders return fresh events that tests may mutate.
 */
class BillEventsJsonTest {

    /**
     * Carries an explicit +01:00 offset, which the expected JSON repeats unchanged, so a writer
     * that shifted the time to UTC would fail every round trip.
     */
    private static final OffsetDateTime DATE = OffsetDateTime.parse("2024-01-01T10:00:00+01:00");

    // Duplicate detection makes a field written twice fail the read.
    private final ObjectMapper mapper = JsonMapper.builder()
            .enable(StreamReadFeature.STRICT_DUPLICATE_DETECTION)
            .addModule(new SimpleModule()
                    .addSerializer(BillCreatedEvent.class, new BillCreatedEventSerializer())
                    .addDeserializer(BillCreatedEvent.class, new BillCreatedEventDeserializer())
                    .addSerializer(BillPaidEvent.class, new BillPaidEventSerializer())
                    .addDeserializer(BillPaidEvent.class, new BillPaidEventDeserializer())
                    .addSerializer(BillCancelledEvent.class, new BillCancelledEventSerializer())
                    .addDeserializer(BillCancelledEvent.class, new BillCancelledEventDeserializer())
                    .addSerializer(BillExpiredEvent.class, new BillExpiredEventSerializer())
                    .addDeserializer(BillExpiredEvent.class, new BillExpiredEventDeserializer())
                    .addSerializer(BillNotifiedBeforeEvent.class, new BillNotifiedBeforeEventSerializer())
                    .addDeserializer(BillNotifiedBeforeEvent.class, new BillNotifiedBeforeEventDeserializer())
                    .addSerializer(BillNotifiedAfterEvent.class, new BillNotifiedAfterEventSerializer())
                    .addDeserializer(BillNotifiedAfterEvent.class, new BillNotifiedAfterEventDeserializer())
                    .addSerializer(BillPaymentFaildedEvent.class, new BillPaymentFailedSerializer())
                    .addDeserializer(BillPaymentFaildedEvent.class, new BillPaymentFailedEventDeserializer()))
            .build();

    /** Checks that the event is written as exactly the expected JSON object, and returns what is read back from it. */
    @SuppressWarnings("unchecked")
    private <T> T writeAndRead(T event, String expectedJson) throws Exception {
        String json = mapper.writeValueAsString(event);
        // Both sides are parsed into trees, so key order and whitespace do not matter and numbers
        // are compared as parsed values; the produced JSON is the failure message. Parsing the
        // produced text is also where duplicate detection throws if a serializer writes a key
        // twice.
        assertEquals(mapper.readTree(expectedJson), mapper.readTree(json), json);
        // getClass returns Class<? extends T>, hence the unchecked cast; reading by the runtime
        // class picks the deserializer registered for exactly that class.
        return mapper.readValue(json, (Class<T>) event.getClass());
    }

    /**
     * Every numeric field gets a different value, 1 through 9, so a serializer that wrote one
     * field's value under another key would fail the JSON comparison. The amounts agree with each
     * other: 16.5 plus 3.3 gives 19.8.
     */
    private static BillCreatedEvent created() {
        return BillCreatedEvent.builder().id(1L).billId(2L).eventDate(DATE).subscriberId(3L).applicationId(4L)
                .subscriptionId(5L).billType(BillType.ABONNEMENT).offerId(6L).offerPricingId(7L).requestedUnits(8)
                .requestedUsers(9).paymentDelay(LocalDate.of(2024, 3, 31)).amountWithoutTaxes(new BigDecimal("16.5"))
                .amountTaxes(new BigDecimal("3.3")).amountWithTaxes(new BigDecimal("19.8")).username("alice").build();
    }

    /**
     * Uses AUGMENTATION rather than ABONNEMENT, so both enum constants are exercised across the
     * tests.
     */
    private static BillPaidEvent paid() {
        return BillPaidEvent.builder().id(1L).billId(2L).eventDate(DATE).applicationId(4L).subscriptionId(5L)
                .subscriberId(3L).offerId(6L).offerPricingId(7L).billType(BillType.AUGMENTATION).requestedUnits(8)
                .requestedUsers(9).phoneNumber("0600").referenceNumber("REF-1").amount(new BigDecimal("19.99"))
                .username("alice").build();
    }

    /**
     * Same identifier values as the other fixtures; expired events carry offerId but no
     * offerPricingId or amounts.
     */
    private static BillExpiredEvent expired() {
        return BillExpiredEvent.builder().id(1L).billId(2L).eventDate(DATE).subscriptionId(5L).subscriberId(3L)
                .applicationId(4L).billType(BillType.ABONNEMENT).offerId(6L).requestedUnits(8).requestedUsers(9)
                .username("alice").build();
    }

    @Test
    void billCreatedIsWrittenAndReadBack() throws Exception {
        BillCreatedEvent event = created();
        BillCreatedEvent read = writeAndRead(event, """
                {"id":1,"billId":2,"eventDate":"2024-01-01T10:00:00+01:00","applicationId":4,"subscriptionId":5,
                 "subscriberId":3,"offerId":6,"offerPricingId":7,"billType":"ABONNEMENT","requestedUnits":8,
                 "requestedUsers":9,"paymentDelay":"2024-03-31","amountWithoutTaxes":16.5,"amountTaxes":3.3,
                 "amountWithTaxes":19.8,"username":"alice"}""");
        assertEquals(event, read);
    }

    @Test
    void billPaidIsWrittenAndReadBackWithoutApplicationIdPhoneOrReference() throws Exception {
        BillPaidEvent event = paid();
        BillPaidEvent read = writeAndRead(event, """
                {"id":1,"billId":2,"eventDate":"2024-01-01T10:00:00+01:00","applicationId":4,"subscriptionId":5,
                 "subscriberId":3,"offerId":6,"offerPricingId":7,"billType":"AUGMENTATION","requestedUnits":8,
                 "requestedUsers":9,"phoneNumber":"0600","referenceNumber":"REF-1","amount":19.99,"username":"alice"}""");
        // The expected JSON above shows applicationId, phoneNumber and referenceNumber are
        // written, but the read-back copy is expected without them, so they are cleared before
        // equals runs.
        event.setApplicationId(null);
        event.setPhoneNumber(null);
        event.setReferenceNumber(null);
        assertEquals(event, read);
    }

    @Test
    void billCancelledIsWrittenAndReadBackWithoutApplicationId() throws Exception {
        BillCancelledEvent event = BillCancelledEvent.builder().id(1L).billId(2L).eventDate(DATE).applicationId(4L)
                .subscriptionId(5L).subscriberId(3L).billType(BillType.ABONNEMENT).username("alice").build();
        BillCancelledEvent read = writeAndRead(event, """
                {"id":1,"billId":2,"eventDate":"2024-01-01T10:00:00+01:00","applicationId":4,"subscriptionId":5,
                 "subscriberId":3,"billType":"ABONNEMENT","username":"alice"}""");
        // applicationId is written but the read-back copy is expected without it.
        event.setApplicationId(null);
        assertEquals(event, read);
    }

    @Test
    void billExpiredIsWrittenAndReadBack() throws Exception {
        BillExpiredEvent event = expired();
        // Key order here differs from the class's field order; the tree comparison makes order
        // irrelevant.
        BillExpiredEvent read = writeAndRead(event, """
                {"id":1,"billId":2,"eventDate":"2024-01-01T10:00:00+01:00","subscriptionId":5,"subscriberId":3,
                 "billType":"ABONNEMENT","applicationId":4,"offerId":6,"requestedUnits":8,"requestedUsers":9,
                 "username":"alice"}""");
        assertEquals(event, read);
    }

    @Test
    void billNotifiedBeforeIsWrittenAndReadBack() throws Exception {
        BillNotifiedBeforeEvent event = BillNotifiedBeforeEvent.builder().id(1L).billId(2L).eventDate(DATE)
                .subscriptionId(5L).subscriberId(3L).applicationId(4L).userId("u-1").build();
        BillNotifiedBeforeEvent read = writeAndRead(event, """
                {"id":1,"billId":2,"eventDate":"2024-01-01T10:00:00+01:00","subscriptionId":5,"subscriberId":3,
                 "applicationId":4,"userId":"u-1"}""");
        assertEquals(event, read);
    }

    @Test
    void billNotifiedAfterIsWrittenAndReadBack() throws Exception {
        BillNotifiedAfterEvent event = BillNotifiedAfterEvent.builder().id(1L).billId(2L).eventDate(DATE)
                .subscriptionId(5L).subscriberId(3L).applicationId(4L).userId("u-1").build();
        BillNotifiedAfterEvent read = writeAndRead(event, """
                {"id":1,"billId":2,"eventDate":"2024-01-01T10:00:00+01:00","subscriptionId":5,"subscriberId":3,
                 "applicationId":4,"userId":"u-1"}""");
        assertEquals(event, read);
    }

    @Test
    void billPaymentFailedIsWrittenAndReadBackWithoutBillType() throws Exception {
        // Only six fields are set; the rest stay null and must also come back null for equals to
        // pass.
        BillPaymentFaildedEvent event = BillPaymentFaildedEvent.builder().id(1L).billId(2L).eventDate(DATE)
                .subscriptionId(5L).subscriberId(3L).billType(BillType.AUGMENTATION).build();
        BillPaymentFaildedEvent read = writeAndRead(event, """
                {"id":1,"billId":2,"eventDate":"2024-01-01T10:00:00+01:00","subscriptionId":5,"subscriberId":3,
                 "billType":"AUGMENTATION"}""");
        // billType appears in the written JSON but is expected to be absent from the read-back
        // copy.
        event.setBillType(null);
        assertEquals(event, read);
    }

    @Test
    void nullRequestedCountsAreWrittenAsZero() throws Exception {
        // Each fixture is a fresh object, so nulling its counts does not affect other tests.
        BillCreatedEvent created = created();
        created.setRequestedUnits(null);
        created.setRequestedUsers(null);
        BillPaidEvent paid = paid();
        paid.setRequestedUnits(null);
        paid.setRequestedUsers(null);
        BillExpiredEvent expired = expired();
        expired.setRequestedUnits(null);
        expired.setRequestedUsers(null);
        // Runs the same two checks over the three event types that carry request counts.
        for (Object event : new Object[] {created, paid, expired}) {
            // valueToTree runs the registered serializer and parses its output into a tree without
            // producing a string.
            ObjectNode json = mapper.valueToTree(event);
            // get returns null when the key is absent, so the key must be present for intValue to
            // be reached; the class name in the message says which event failed.
            assertEquals(0, json.get("requestedUnits").intValue(), event.getClass().getSimpleName());
            assertEquals(0, json.get("requestedUsers").intValue(), event.getClass().getSimpleName());
        }
    }

    @Test
    void readingRefusesAMissingKeyALowerCaseBillTypeAndADateWithoutOffset() {
        // Each case starts from JSON the serializer produced for a valid event and changes one
        // key, so the failure can only come from that key.
        ObjectNode missingKey = mapper.valueToTree(expired());
        missingKey.remove("username");
        // With username removed, the read is expected to fail with NullPointerException instead of
        // producing an event whose username is null.
        assertThrows(NullPointerException.class, () -> mapper.readValue(missingKey.toString(), BillExpiredEvent.class));

        ObjectNode lowerCaseType = mapper.valueToTree(paid());
        lowerCaseType.put("billType", "abonnement");
        // billType must match the constant's spelling exactly: 'abonnement' in lower case is
        // refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> mapper.readValue(lowerCaseType.toString(), BillPaidEvent.class));

        ObjectNode noOffset = mapper.valueToTree(created());
        // Without an offset the text is only a local date-time, which cannot be parsed as an
        // OffsetDateTime.
        noOffset.put("eventDate", "2024-01-01T10:00:00");
        // The parse failure is expected to surface as DateTimeParseException itself.
        assertThrows(DateTimeParseException.class, () -> mapper.readValue(noOffset.toString(), BillCreatedEvent.class));
    }
}
