/*
 * Turns a BillCancelledEvent into one flat JSON object when registered with Jackson, writing eight
 * fields in a fixed order between a single start and end call. Identifiers go out as numbers, the
 * event date as ISO date-time text and the bill type as its enum constant name. The provider
 * argument is not consulted.
 */
package tech.melritra.billing.serializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.format.DateTimeFormatter;

import tech.melritra.billing.events.BillCancelledEvent;

public class BillCancelledEventSerializer extends JsonSerializer<BillCancelledEvent> {
    @Override
    public void serialize(BillCancelledEvent event, JsonGenerator jsonGenerator, SerializerProvider serializerProvider)
            throws IOException {
        jsonGenerator.writeStartObject();
        jsonGenerator.writeNumberField("id", event.getId());
        jsonGenerator.writeNumberField("billId", event.getBillId());
        // A null event date throws NullPointerException here, after the object has already been
        // opened.
        jsonGenerator.writeStringField("eventDate", event.getEventDate().format(DateTimeFormatter.ISO_DATE_TIME));
        jsonGenerator.writeNumberField("applicationId", event.getApplicationId());
        jsonGenerator.writeNumberField("subscriptionId", event.getSubscriptionId());
        jsonGenerator.writeNumberField("subscriberId", event.getSubscriberId());
        jsonGenerator.writeStringField("billType", event.getBillType().name());
        jsonGenerator.writeStringField("username", event.getUsername());
        jsonGenerator.writeEndObject();
    }
}
