/*
 * Builds one Jackson ObjectMapper whose SimpleModule holds a serializer and a deserializer for
 * each of the seven bill event classes, then runs a single round trip with it. A bill-created
 * event is built with every field filled, written to a JSON string, printed, and that string is
 * read back into a new event, which is printed too. Both the write and the read go through the
 * pair registered for BillCreatedEvent, which is why the module is registered on the mapper before
 * either call.
 */
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.OffsetDateTime;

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
 * Registers the library's serializers and deserializers on an ObjectMapper, as a caller does, then
 * writes one bill-created event as JSON and reads it back.
 */
public class BillEventsExample {
    public static void main(String[] args) throws Exception {
        // addSerializer and addDeserializer each return the module, so all fourteen registrations
        // chain into one SimpleModule, and registerModule returns the mapper, so the configured
        // mapper is assigned directly. A class left out here would fall back to Jackson's default
        // bean mapping.
        ObjectMapper mapper = new ObjectMapper().registerModule(new SimpleModule()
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
            .addDeserializer(BillPaymentFaildedEvent.class, new BillPaymentFailedEventDeserializer()));

        // The three amounts are passed in separately and not computed: 100.0 without taxes plus
        // 20.0 of taxes matches the 120.0 with taxes. Building each BigDecimal from a string keeps
        // exactly the decimal written, with scale 1.
        BillCreatedEvent event = BillCreatedEvent.builder()
            .id(1L)
            .billId(100L)
            .eventDate(OffsetDateTime.parse("2024-01-01T10:00:00+01:00"))
            .subscriberId(7L)
            .applicationId(3L)
            .subscriptionId(42L)
            .billType(BillType.ABONNEMENT)
            .offerId(5L)
            .offerPricingId(6L)
            .requestedUnits(10)
            .requestedUsers(2)
            .paymentDelay(LocalDate.parse("2024-01-31"))
            .amountWithoutTaxes(new BigDecimal("100.0"))
            .amountTaxes(new BigDecimal("20.0"))
            .amountWithTaxes(new BigDecimal("120.0"))
            .username("alice")
            .build();

        // Jackson picks BillCreatedEventSerializer from the event's runtime class; the matching
        // test expects eventDate written with its +01:00 offset intact.
        String json = mapper.writeValueAsString(event);
        System.out.println(json);
        // The class argument selects the registered deserializer, and the rebuilt event is printed
        // through its toString.
        System.out.println(mapper.readValue(json, BillCreatedEvent.class));
    }
}
