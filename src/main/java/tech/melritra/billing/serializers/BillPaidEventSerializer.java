/*
 * Turns a BillPaidEvent into one flat JSON object for Jackson, writing the bill's identifiers,
 * offer and pricing references, bill type, requested quantities, and the payment details: phone
 * number, reference number and amount. Values go out in the order below.
 */
package tech.melritra.billing.serializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.format.DateTimeFormatter;

import tech.melritra.billing.events.BillPaidEvent;

public class BillPaidEventSerializer extends JsonSerializer<BillPaidEvent> {
    @Override
    public void serialize(BillPaidEvent event, JsonGenerator jsonGenerator, SerializerProvider serializerProvider)
            throws IOException {
        jsonGenerator.writeStartObject();
        jsonGenerator.writeNumberField("id", event.getId());
        jsonGenerator.writeNumberField("billId", event.getBillId());
        jsonGenerator.writeStringField("eventDate", event.getEventDate().format(DateTimeFormatter.ISO_DATE_TIME));
        jsonGenerator.writeNumberField("applicationId", event.getApplicationId());
        jsonGenerator.writeNumberField("subscriptionId", event.getSubscriptionId());
        jsonGenerator.writeNumberField("subscriberId", event.getSubscriberId());
        jsonGenerator.writeNumberField("offerId", event.getOfferId());
        jsonGenerator.writeNumberField("offerPricingId", event.getOfferPricingId());
        jsonGenerator.writeStringField("billType", event.getBillType().name());
        // Null units or users are replaced by 0 so that the field is always numeric.
        jsonGenerator.writeNumberField("requestedUnits", event.getRequestedUnits() == null ? 0 : event.getRequestedUnits());
        jsonGenerator.writeNumberField("requestedUsers", event.getRequestedUsers() == null ? 0 : event.getRequestedUsers());
        // Phone and reference numbers are written as JSON strings, which keeps any leading zeros
        // or symbols that a numeric field would drop.
        jsonGenerator.writeStringField("phoneNumber", event.getPhoneNumber());
        jsonGenerator.writeStringField("referenceNumber", event.getReferenceNumber());
        // Only a single amount is written, not the untaxed, tax and taxed split emitted for a
        // created bill.
        jsonGenerator.writeNumberField("amount", event.getAmount());
        jsonGenerator.writeStringField("username", event.getUsername());
        jsonGenerator.writeEndObject();
    }
}
