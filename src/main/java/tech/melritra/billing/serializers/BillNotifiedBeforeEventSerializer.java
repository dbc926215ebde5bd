/*
 * Turns a BillNotifiedBeforeEvent into a flat JSON object for Jackson. It uses the same seven
 * fields, in the same order, as the notified-after serializer, so only the event type tells the
 * two apart.
 */
package tech.melritra.billing.serializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.format.DateTimeFormatter;

import tech.melritra.billing.events.BillNotifiedBeforeEvent;

public class BillNotifiedBeforeEventSerializer extends JsonSerializer<BillNotifiedBeforeEvent> {
    @Override
    public void serialize(BillNotifiedBeforeEvent event, JsonGenerator jsonGenerator, SerializerProvider serializerProvider)
            throws IOException {
        jsonGenerator.writeStartObject();
        jsonGenerator.writeNumberField("id", event.getId());
        jsonGenerator.writeNumberField("billId", event.getBillId());
        // The event date must be non-null, or format throws NullPointerException mid-object.
        jsonGenerator.writeStringField("eventDate", event.getEventDate().format(DateTimeFormatter.ISO_DATE_TIME));
        jsonGenerator.writeNumberField("subscriptionId", event.getSubscriptionId());
        jsonGenerator.writeNumberField("subscriberId", event.getSubscriberId());
        jsonGenerator.writeNumberField("applicationId", event.getApplicationId());
        // userId is written with writeStringField, so it is emitted as text, not as a number.
        jsonGenerator.writeStringField("userId", event.getUserId());
        jsonGenerator.writeEndObject();
    }
}
