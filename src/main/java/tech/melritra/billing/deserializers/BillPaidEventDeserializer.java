/*
 * Converts one JSON object into a BillPaidEvent. The whole object is read into a tree, twelve
 * fields are fetched by key and converted, and the builder assembles the event. A single amount
 * takes the place of the created event's three tax amounts, and there is no application id.
 */
package tech.melritra.billing.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import tech.melritra.billing.enums.BillType;
import tech.melritra.billing.events.BillPaidEvent;

public class BillPaidEventDeserializer extends JsonDeserializer<BillPaidEvent> {
    @Override
    public BillPaidEvent deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        JsonNode jsonNode = p.getCodec().readTree(p);
        Long id = jsonNode.get("id").asLong();
        Long billId = jsonNode.get("billId").asLong();
        OffsetDateTime eventDate = OffsetDateTime.parse(jsonNode.get("eventDate").asText(), DateTimeFormatter.ISO_DATE_TIME);
        Long subscriptionId = jsonNode.get("subscriptionId").asLong();
        Long subscriberId = jsonNode.get("subscriberId").asLong();
        Long offerId = jsonNode.get("offerId").asLong();
        Long offerPricingId = jsonNode.get("offerPricingId").asLong();
        // Matching is exact, so a lowercase spelling of a constant name throws
        // IllegalArgumentException.
        BillType billType = BillType.valueOf(jsonNode.get("billType").asText());
        // asInt yields 0 for a null, empty or non-numeric value, so zero units cannot be told apart
        // from bad input.
        Integer requestedUnits = jsonNode.get("requestedUnits").asInt();
        // asInt truncates a fractional value, so 3.9 users become 3.
        Integer requestedUsers = jsonNode.get("requestedUsers").asInt();
        // asDouble also parses numeric text, so "12.50" yields 12.5 and then a BigDecimal of 12.5
        // with scale 1. The trailing zero of the original is lost.
        BigDecimal amount = BigDecimal.valueOf(jsonNode.get("amount").asDouble());
        String username = jsonNode.get("username").asText();


        return BillPaidEvent.builder()
            .id(id)
            .billId(billId)
            .eventDate(eventDate)
            .subscriptionId(subscriptionId)
            .subscriberId(subscriberId)
            .offerId(offerId)
            .offerPricingId(offerPricingId)
            .billType(billType)
            .requestedUnits(requestedUnits)
            .requestedUsers(requestedUsers)
            .amount(amount)
            .username(username)
            .build();
    }
}
