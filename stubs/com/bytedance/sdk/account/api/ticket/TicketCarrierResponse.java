// Stand-in for the passport (sign-in) SDK (outside code): a response that carries a ticket.
package com.bytedance.sdk.account.api.ticket;

public interface TicketCarrierResponse {
    String getTicket();
}
