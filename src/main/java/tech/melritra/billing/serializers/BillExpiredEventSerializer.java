/*
 * Turns a BillExpiredEvent into one flat JSON object for Jackson, writing identifiers, bill type,
 * offer and requested quantities in the fixed order below. Unlike the created-bill output it
 * carries no pricing reference, payment deadline or amounts.
 */
package tech.melritra.billing.serializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.format.DateTimeFormatter;

import tech.melritra.billing.events.BillExpiredEvent;

public class BillExpiredEventSerializer extends JsonSerializer<BillExpiredEvent> {
    @Override
    public void serialize(BillExpiredEvent event, JsonGenerator jsonGenerator, SerializerProvider serializerProvider)
            throws IOException {
        jsonGenerator.writeStartObject();
        jsonGenerator.writeNumberField("id", event.getId());
        jsonGenerator.writeNumberField("billId", event.getBillId());
        jsonGenerator.writeStringField("eventDate", event.getEventDate().format(DateTimeFormatter.ISO_DATE_TIME));
        jsonGenerator.writeNumberField("subscriptionId", event.getSubscriptionId());
        jsonGenerator.writeNumberField("subscriberId", event.getSubscriberId());
        // name() writes the enum constant itself, so renaming a constant changes the JSON that
        // readers see.
        jsonGenerator.writeStringField("billType", event.getBillType().name());
        jsonGenerator.writeNumberField("applicationId", event.getApplicationId());
        jsonGenerator.writeNumberField("offerId", event.getOfferId());
        // A null count is written as 0, so these two fields are never JSON null.
        jsonGenerator.writeNumberField("requestedUnits", event.getRequestedUnits() == null ? 0 : event.getRequestedUnits());
        jsonGenerator.writeNumberField("requestedUsers", event.getRequestedUsers() == null ? 0 : event.getRequestedUsers());
        jsonGenerator.writeStringField("username", event.getUsername());
        jsonGenerator.writeEndObject();
    }
}
