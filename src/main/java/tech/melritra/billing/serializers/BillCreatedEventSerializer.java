/*
 * Turns a BillCreatedEvent into one flat JSON object for Jackson, covering identifiers, offer and
 * pricing references, requested quantities, the payment deadline and the three amounts. Field
 * names match the getters, and values are written in the order below.
 */
package tech.melritra.billing.serializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.format.DateTimeFormatter;

import tech.melritra.billing.events.BillCreatedEvent;

public class BillCreatedEventSerializer extends JsonSerializer<BillCreatedEvent> {
    @Override
    public void serialize(BillCreatedEvent event, JsonGenerator jsonGenerator, SerializerProvider serializerProvider)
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
        // Requested units and users may be null; a null becomes 0, so the field is always a number
        // and a reader cannot tell an unset count from a real zero.
        jsonGenerator.writeNumberField("requestedUnits", event.getRequestedUnits() == null ? 0 : event.getRequestedUnits());
        jsonGenerator.writeNumberField("requestedUsers", event.getRequestedUsers() == null ? 0 : event.getRequestedUsers());
        // Formatted with ISO_DATE, so only the date part appears, unlike eventDate, which also
        // carries the time.
        jsonGenerator.writeStringField("paymentDelay", event.getPaymentDelay().format(DateTimeFormatter.ISO_DATE));
        // The three amounts are copied as given; nothing here checks that the taxed amount equals
        // the untaxed amount plus taxes.
        jsonGenerator.writeNumberField("amountWithoutTaxes", event.getAmountWithoutTaxes());
        jsonGenerator.writeNumberField("amountTaxes", event.getAmountTaxes());
        jsonGenerator.writeNumberField("amountWithTaxes", event.getAmountWithTaxes());
        jsonGenerator.writeStringField("username", event.getUsername());
        jsonGenerator.writeEndObject();
    }
}
