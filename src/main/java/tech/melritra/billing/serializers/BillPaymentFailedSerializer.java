/*
 * Turns a BillPaymentFaildedEvent into a short JSON object for Jackson holding the event and bill
 * identifiers, the event date, the subscription and subscriber, and the bill type. No amount,
 * application or username is written.
 */
package tech.melritra.billing.serializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.format.DateTimeFormatter;

import tech.melritra.billing.events.BillPaymentFaildedEvent;

public class BillPaymentFailedSerializer extends JsonSerializer<BillPaymentFaildedEvent> {
    @Override
    public void serialize(BillPaymentFaildedEvent event, JsonGenerator jsonGenerator, SerializerProvider serializerProvider)
            throws IOException {
        jsonGenerator.writeStartObject();
        jsonGenerator.writeNumberField("id", event.getId());
        jsonGenerator.writeNumberField("billId", event.getBillId());
        jsonGenerator.writeStringField("eventDate", event.getEventDate().format(DateTimeFormatter.ISO_DATE_TIME));
        jsonGenerator.writeNumberField("subscriptionId", event.getSubscriptionId());
        jsonGenerator.writeNumberField("subscriberId", event.getSubscriberId());
        // name() gives the enum constant; a null bill type throws NullPointerException before
        // writeEndObject, leaving the object unclosed.
        jsonGenerator.writeStringField("billType", event.getBillType().name());
        jsonGenerator.writeEndObject();
    }
}
